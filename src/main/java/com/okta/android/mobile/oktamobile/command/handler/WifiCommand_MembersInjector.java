/*
 * Member-injection helpers for WifiCommand. Each static method assigns one dependency straight to
 * the matching field of the instance. WifiCommand's injected fields are package-private rather
 * than private because this class, in the same package, writes them directly.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage;

import dagger.MembersInjector;

public abstract class WifiCommand_MembersInjector implements MembersInjector<WifiCommand> {
  public static void injectCommandClient(WifiCommand instance, CommandClient commandClient) {
    instance.commandClient = commandClient;
  }

  public static void injectOmmWifiManager(WifiCommand instance, OMMWifiManager ommWifiManager) {
    instance.ommWifiManager = ommWifiManager;
  }

  public static void injectWifiConfigStorage(WifiCommand instance, WifiConfigStorage wifiConfigStorage) {
    instance.wifiConfigStorage = wifiConfigStorage;
  }
}
