package com.zenrotia.rxfingerprint.data;

/**
 * Part of the replacement for the rxfingerprint library (not served): an encryption's result, with
 * the encrypted value (Base64) when authenticated.
 */
public class FingerprintEncryptionResult extends FingerprintAuthenticationResult {

    private final String encrypted;

    public FingerprintEncryptionResult(FingerprintResult result, String message, String encrypted) {
        super(result, message);
        this.encrypted = encrypted;
    }

    public String getEncrypted() {
        return encrypted;
    }
}
