package com.zenrotia.rxfingerprint.data;

/**
 * Part of the replacement for the rxfingerprint library (not served): the sensor stopped with an
 * error (locked out, cancelled, unavailable).
 */
public class FingerprintAuthenticationException extends Exception {

    public FingerprintAuthenticationException(CharSequence message) {
        super(String.valueOf(message));
    }
}
