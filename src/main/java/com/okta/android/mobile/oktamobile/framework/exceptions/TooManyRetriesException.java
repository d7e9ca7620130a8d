package com.okta.android.mobile.oktamobile.framework.exceptions;

/**
 * Thrown when a check was attempted too many times.
 */
public class TooManyRetriesException extends Exception {

    public TooManyRetriesException(String message) {
        super(message);
    }
}
