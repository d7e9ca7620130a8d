/*
 * Implements Dagger's Factory for DeviceComplianceStorage. get resolves the preferences provider
 * each time and passes it to newInstance, which builds a new storage object.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceComplianceStorage_Factory
    implements Factory<DeviceComplianceStorage> {
  private final Provider<CommonPreferences> prefsProvider;

  public DeviceComplianceStorage_Factory(Provider<CommonPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceComplianceStorage get() {
    // A fresh instance is created on each call; any scoping happens outside this factory.
    return newInstance(prefsProvider.get());
  }

  public static DeviceComplianceStorage_Factory create(
      Provider<CommonPreferences> prefsProvider) {
    return new DeviceComplianceStorage_Factory(prefsProvider);
  }

  public static DeviceComplianceStorage newInstance(CommonPreferences prefs) {
    return new DeviceComplianceStorage(prefs);
  }
}
