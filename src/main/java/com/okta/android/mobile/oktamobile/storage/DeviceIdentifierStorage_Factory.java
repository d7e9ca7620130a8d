/*
 * Dagger factory that builds DeviceIdentifierStorage objects. It stores a CommonPreferences
 * provider; get() reads from that provider on every call and passes the result to newInstance,
 * which returns a new storage object. create() builds the factory from a provider, and newInstance
 * can be used when preferences are already known.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdentifierStorage_Factory implements Factory<DeviceIdentifierStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public DeviceIdentifierStorage_Factory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public DeviceIdentifierStorage get() {
    // A new storage object is built per call; this factory does not cache the instance it returns.
    return newInstance(commonPreferencesProvider.get());
  }

  public static DeviceIdentifierStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new DeviceIdentifierStorage_Factory(commonPreferencesProvider);
  }

  public static DeviceIdentifierStorage newInstance(CommonPreferences commonPreferences) {
    return new DeviceIdentifierStorage(commonPreferences);
  }
}
