package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

/**
 * Life cycle state of a command received at check-in.
 */
public enum CommandState {
    Constructed,
    Executed,
    Error
}
