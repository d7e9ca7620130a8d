package com.okta.lib.android.networking.framework.exception;

/**
 * Data needed for a request is missing or invalid. Unchecked, as builders throw it undeclared.
 */
public class ValidationException extends RuntimeException {

    public ValidationException(String message) {
        super(message);
    }
}
