package com.okta.lib.android.networking.framework.exception;

/**
 * The org lookup succeeded but named no org URL.
 */
public class FetchUrlOrgEmptyException extends Exception {

    public FetchUrlOrgEmptyException() {
        super("Org URL was empty in the response");
    }
}
