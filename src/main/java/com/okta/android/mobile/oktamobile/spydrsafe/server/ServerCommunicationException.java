package com.okta.android.mobile.oktamobile.spydrsafe.server;

/**
 * Thrown when a message from the server cannot be used.
 */
public class ServerCommunicationException extends Exception {

    public ServerCommunicationException(String message) {
        super(message);
    }
}
