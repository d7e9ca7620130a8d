package com.okta.android.security.keys.exception;

/**
 * Thrown when the keystore cannot be opened.
 */
public class KeystoreLockedException extends OktaKeystoreException {

    public KeystoreLockedException(Throwable cause) {
        super(cause);
    }
}
