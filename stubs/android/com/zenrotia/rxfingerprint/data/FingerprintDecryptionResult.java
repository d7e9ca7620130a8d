package com.zenrotia.rxfingerprint.data;

/**
 * Part of the replacement for the rxfingerprint library (not served): a decryption's result, with
 * the decrypted value when authenticated.
 */
public class FingerprintDecryptionResult extends FingerprintAuthenticationResult {

    private final String decrypted;

    public FingerprintDecryptionResult(FingerprintResult result, String message, String decrypted) {
        super(result, message);
        this.decrypted = decrypted;
    }

    public String getDecrypted() {
        return decrypted;
    }
}
