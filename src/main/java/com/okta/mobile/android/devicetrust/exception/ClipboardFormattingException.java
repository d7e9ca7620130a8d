package com.okta.mobile.android.devicetrust.exception;

/**
 * Clipboard text that does not hold device trust data in the legacy format.
 */
public class ClipboardFormattingException extends Exception {

    public ClipboardFormattingException(String message) {
        super(message);
    }
}
