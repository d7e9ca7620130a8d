/*
 * Static setters that write each of the three @Inject fields of ForceLockCommand directly; they
 * can do so only because this class shares the command's package and the fields are
 * package-private.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;

import dagger.MembersInjector;

/**
 * Declared abstract, so it is never instantiated itself; only its static methods are called.
 */
public abstract class ForceLockCommand_MembersInjector implements MembersInjector<ForceLockCommand> {

    public static void injectDeviceAdminHelper(ForceLockCommand instance, DeviceAdminHelper deviceAdminHelper) {
        instance.deviceAdminHelper = deviceAdminHelper;
    }

    public static void injectNotificationMessageHelper(ForceLockCommand instance, NotificationMessageHelper notificationMessageHelper) {
        instance.notificationMessageHelper = notificationMessageHelper;
    }

    public static void injectCommandClient(ForceLockCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }
}
