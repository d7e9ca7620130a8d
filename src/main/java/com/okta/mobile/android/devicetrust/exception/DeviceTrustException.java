/*
 * Checked exception for device trust failures; the two-argument form keeps the underlying
 * exception as its cause.
 */
package com.okta.mobile.android.devicetrust.exception;

public class DeviceTrustException extends Exception {

    public DeviceTrustException() {}

    public DeviceTrustException(String message) {
        super(message);
    }

    public DeviceTrustException(String message, Exception e) {
        super(message, e);
    }
}
