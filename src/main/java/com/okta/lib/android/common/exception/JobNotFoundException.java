package com.okta.lib.android.common.exception;

/**
 * A scheduled job could not be found.
 */
public class JobNotFoundException extends Exception {

    public JobNotFoundException(String message) {
        super(message);
    }
}
