/*
 * Dagger factory for CrossIntentStorage. It holds a CommonPreferences provider, and each get()
 * fetches preferences from it and builds a new CrossIntentStorage through newInstance. create()
 * wraps a provider into a factory; newInstance skips the provider when the preferences object is
 * already available.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossIntentStorage_Factory implements Factory<CrossIntentStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public CrossIntentStorage_Factory(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public CrossIntentStorage get() {
    return newInstance(commonPreferencesProvider.get());
  }

  public static CrossIntentStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new CrossIntentStorage_Factory(commonPreferencesProvider);
  }

  public static CrossIntentStorage newInstance(CommonPreferences commonPreferences) {
    return new CrossIntentStorage(commonPreferences);
  }
}
