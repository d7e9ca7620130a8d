/*
 * Implements Dagger's Factory for DeviceIdStorage. get resolves the preferences provider on each
 * call and hands it to newInstance.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdStorage_Factory implements Factory<DeviceIdStorage> {
  private final Provider<CommonPreferences> prefsProvider;

  public DeviceIdStorage_Factory(Provider<CommonPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceIdStorage get() {
    // Each call constructs a new DeviceIdStorage.
    return newInstance(prefsProvider.get());
  }

  public static DeviceIdStorage_Factory create(Provider<CommonPreferences> prefsProvider) {
    return new DeviceIdStorage_Factory(prefsProvider);
  }

  public static DeviceIdStorage newInstance(CommonPreferences prefs) {
    return new DeviceIdStorage(prefs);
  }
}
