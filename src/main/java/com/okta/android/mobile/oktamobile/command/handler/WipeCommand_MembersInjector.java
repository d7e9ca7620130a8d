/*
 * Member-injection helpers for WipeCommand. Each static method assigns one dependency directly to
 * the instance's package-private field of the same type, so the command is usable only after both
 * have been set.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;

import dagger.MembersInjector;

public abstract class WipeCommand_MembersInjector implements MembersInjector<WipeCommand> {
  public static void injectDeviceAdminHelper(WipeCommand instance, DeviceAdminHelper deviceAdminHelper) {
    instance.deviceAdminHelper = deviceAdminHelper;
  }

  public static void injectCommandClient(WipeCommand instance, CommandClient commandClient) {
    instance.commandClient = commandClient;
  }
}
