package com.okta.android.security.keys.exception;

/**
 * Thrown when a key is not found in the keystore.
 */
public class KeyNotFoundException extends Exception {

    public KeyNotFoundException() {
        super();
    }

    public KeyNotFoundException(Throwable cause) {
        super(cause);
    }
}
