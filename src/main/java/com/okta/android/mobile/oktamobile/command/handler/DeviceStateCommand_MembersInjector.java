/*
 * Dagger member-injection helpers for DeviceStateCommand, writing the CommandClient used for the
 * upload and the DeviceStateUtil that supplies its payload straight into package-private fields.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.utilities.DeviceStateUtil;

import dagger.MembersInjector;

public abstract class DeviceStateCommand_MembersInjector implements MembersInjector<DeviceStateCommand> {
    public static void injectCommandClient(DeviceStateCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }

    public static void injectDeviceStateUtil(DeviceStateCommand instance, DeviceStateUtil deviceStateUtil) {
        instance.deviceStateUtil = deviceStateUtil;
    }
}
