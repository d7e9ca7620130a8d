package com.okta.android.mobile.oktamobile.framework.exceptions;

/**
 * Thrown when a wifi configuration cannot be built.
 */
public class WifiConfigurationException extends Exception {

    public WifiConfigurationException(String message) {
        super(message);
    }

    public WifiConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
