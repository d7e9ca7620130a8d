package com.okta.android.mobile.oktamobile.framework.exceptions;

/**
 * Thrown when a SCEP enrollment or the install of its certificate fails.
 */
public class SCEPException extends Exception {

    public SCEPException(String message) {
        super(message);
    }

    public SCEPException(Throwable cause) {
        super(cause);
    }

    public SCEPException(String message, Throwable cause) {
        super(message, cause);
    }
}
