package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

/**
 * Indicates that a check-in command was received from the server, but it is
 * not supported by this client.
 */
public class CheckinUnknownCommandException extends Exception {
}
