/*
 * Implements Dagger's Factory so the injection graph can build WifiConfigStorage. get pulls a
 * CommonPreferences from the provider, and create and newInstance are static entry points for
 * wrapping a provider or constructing directly.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiConfigStorage_Factory implements Factory<WifiConfigStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public WifiConfigStorage_Factory(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public WifiConfigStorage get() {
    // Calls the provider and the constructor on each get, so every call yields a new storage
    // instance.
    return newInstance(commonPreferencesProvider.get());
  }

  public static WifiConfigStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new WifiConfigStorage_Factory(commonPreferencesProvider);
  }

  public static WifiConfigStorage newInstance(CommonPreferences commonPreferences) {
    return new WifiConfigStorage(commonPreferences);
  }
}
