package com.okta.android.mobile.oktamobile.framework.exceptions;

/**
 * Thrown when a wifi configuration needs data the user has to supply (e.g. a password).
 */
public class RequiresAdditionalWifiDataException extends Exception {

    public RequiresAdditionalWifiDataException() {
        super();
    }
}
