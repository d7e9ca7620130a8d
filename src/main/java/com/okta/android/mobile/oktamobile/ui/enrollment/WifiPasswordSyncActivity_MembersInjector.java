/*
 * Dagger members injector that assigns the OMMWifiManager dependency to WifiPasswordSyncActivity's
 * non-private @Inject field during inject(this).
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;

import dagger.MembersInjector;

public abstract class WifiPasswordSyncActivity_MembersInjector implements MembersInjector<WifiPasswordSyncActivity> {
  public static void injectOmmWifiManager(WifiPasswordSyncActivity instance,
      OMMWifiManager ommWifiManager) {
    instance.ommWifiManager = ommWifiManager;
  }
}
