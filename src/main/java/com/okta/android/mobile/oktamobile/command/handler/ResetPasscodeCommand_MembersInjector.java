/*
 * Static setters that assign ResetPasscodeCommand's package-private @Inject fields: the device
 * admin helper that applies the new passcode and the command client used for the ack.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;

import dagger.MembersInjector;

public abstract class ResetPasscodeCommand_MembersInjector implements MembersInjector<ResetPasscodeCommand> {

    public static void injectDeviceAdminHelper(ResetPasscodeCommand instance, DeviceAdminHelper deviceAdminHelper) {
        instance.deviceAdminHelper = deviceAdminHelper;
    }

    public static void injectCommandClient(ResetPasscodeCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }
}
