package com.okta.android.security.keys.exception;

/**
 * Thrown when a key cannot be made or stored.
 */
public class OktaKeystoreException extends Exception {

    public OktaKeystoreException(String message) {
        super(message);
    }

    public OktaKeystoreException(Throwable cause) {
        super(cause);
    }

    public OktaKeystoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
