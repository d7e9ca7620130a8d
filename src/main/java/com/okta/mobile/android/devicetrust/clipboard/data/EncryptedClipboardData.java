package com.okta.mobile.android.devicetrust.clipboard.data;

/**
 * Clipboard content in the JSON format: user code, vendor and an encrypted data blob the server
 * decrypts.
 */
public class EncryptedClipboardData extends BaseClipboardData {

    private String data;

    public String getData() {
        return data;
    }
}
