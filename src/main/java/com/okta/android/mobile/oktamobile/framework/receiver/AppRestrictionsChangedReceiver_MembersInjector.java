/*
 * Sets the two injected fields of AppRestrictionsChangedReceiver by direct assignment, one static
 * method per field. The assignment only compiles because those fields are not private.
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;

import dagger.MembersInjector;

public abstract class AppRestrictionsChangedReceiver_MembersInjector implements MembersInjector<AppRestrictionsChangedReceiver> {
  public static void injectAppRestrictionsManager(AppRestrictionsChangedReceiver instance,
      AppRestrictionsManager appRestrictionsManager) {
    instance.appRestrictionsManager = appRestrictionsManager;
  }

  public static void injectDeviceTrustInfoStorage(AppRestrictionsChangedReceiver instance,
      DeviceTrustInfoStorage deviceTrustInfoStorage) {
    instance.deviceTrustInfoStorage = deviceTrustInfoStorage;
  }
}
