package com.okta.android.mobile.oktamobile.spydrsafe.server;

/**
 * Thrown when a server response is not in the expected format.
 */
public class ServerResponseFormatException extends ServerCommunicationException {

    public ServerResponseFormatException(String message) {
        super(message);
    }
}
