/*
 * Checked networking exception that can wrap a cause and may carry an HTTP status; getResponseCode
 * returns 0 unless the (int, String) constructor set it.
 */
package com.okta.lib.android.networking.framework.exception;

public class OktaNetworkingException extends Exception {

    private int responseCode;

    public OktaNetworkingException() {
        super();
    }

    public OktaNetworkingException(Exception e) {
        super(e);
    }

    public OktaNetworkingException(String message) {
        super(message);
    }

    public OktaNetworkingException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public OktaNetworkingException(String message, Exception cause) {
        super(message, cause);
    }

    public int getResponseCode() {
        return responseCode;
    }
}
