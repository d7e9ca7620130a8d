package com.okta.android.mobile.oktamobile.framework.exceptions;

/**
 * Thrown when stored data cannot be parsed.
 */
public class ParsingException extends Exception {

    public ParsingException() {
        super();
    }
}
