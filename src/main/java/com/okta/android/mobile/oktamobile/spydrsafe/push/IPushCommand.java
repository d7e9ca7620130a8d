package com.okta.android.mobile.oktamobile.spydrsafe.push;

/**
 * A command the server sent by push message.
 */
public interface IPushCommand {

    void execute();
}
