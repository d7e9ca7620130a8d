/*
 * Creates GcmRegistrationStorage from a CommonPreferences provider. get() resolves the provider
 * and builds a new storage object on each call. create wraps a provider in a factory, and
 * newInstance takes a resolved CommonPreferences value directly.
 */
package com.okta.android.mobile.oktamobile.gcm;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcmRegistrationStorage_Factory implements Factory<GcmRegistrationStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public GcmRegistrationStorage_Factory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public GcmRegistrationStorage get() {
    // The provider is consulted on every call, so whether instances share preferences depends on
    // how CommonPreferences is scoped.
    return new GcmRegistrationStorage(
        commonPreferencesProvider.get());
  }

  public static GcmRegistrationStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new GcmRegistrationStorage_Factory(commonPreferencesProvider);
  }

  public static GcmRegistrationStorage newInstance(
      CommonPreferences commonPreferences) {
    return new GcmRegistrationStorage(commonPreferences);
  }
}
