/*
 * Static setters that assign RemoveWifiCommand's package-private @Inject fields: the Wi-Fi manager
 * that performs the removal and the command client that sends the ack.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;

import dagger.MembersInjector;

public abstract class RemoveWifiCommand_MembersInjector implements MembersInjector<RemoveWifiCommand> {

    public static void injectOmmWifiManager(RemoveWifiCommand instance, OMMWifiManager ommWifiManager) {
        instance.ommWifiManager = ommWifiManager;
    }

    public static void injectCommandClient(RemoveWifiCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }
}
