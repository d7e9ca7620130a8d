/*
 * Holds a fingerprint outcome and a message that cannot change. isSuccess is true only for
 * AUTHENTICATED, and subclasses provide the concrete type.
 */
package com.zenrotia.rxfingerprint.data;

public abstract class FingerprintAuthenticationResult {

    private final FingerprintResult result;
    private final String message;

    public FingerprintAuthenticationResult(FingerprintResult result, String message) {
        this.result = result;
        this.message = message;
    }

    public FingerprintResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result == FingerprintResult.AUTHENTICATED;
    }
}
