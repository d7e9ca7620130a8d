/*
 * Dagger factory that builds PreferencesKeyMetadataStorage from a Provider of CommonPreferences.
 * get resolves the provider on each call and passes the result to newInstance, which calls the
 * constructor directly. create only wraps the provider.
 */
package com.okta.android.mobile.oktamobile.security.keystorage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesKeyMetadataStorage_Factory implements Factory<PreferencesKeyMetadataStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public PreferencesKeyMetadataStorage_Factory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public PreferencesKeyMetadataStorage get() {
    // Each call builds a new storage object. Whether the CommonPreferences instance is shared
    // depends on how the provider is bound.
    return newInstance(commonPreferencesProvider.get());
  }

  public static PreferencesKeyMetadataStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new PreferencesKeyMetadataStorage_Factory(commonPreferencesProvider);
  }

  /** Proxies {@link PreferencesKeyMetadataStorage#PreferencesKeyMetadataStorage(CommonPreferences)}. */
  public static PreferencesKeyMetadataStorage newInstance(CommonPreferences commonPreferences) {
    return new PreferencesKeyMetadataStorage(commonPreferences);
  }
}
