/*
 * Builds ExchangeListStorage objects for Dagger. get() resolves the CommonPreferences provider and
 * passes the result through newInstance to the ExchangeListStorage constructor.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeListStorage_Factory implements Factory<ExchangeListStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public ExchangeListStorage_Factory(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public ExchangeListStorage get() {
    // Every call gives a new ExchangeListStorage. All of them read and write the same preference
    // key in the preferences they are given.
    return newInstance(commonPreferencesProvider.get());
  }

  public static ExchangeListStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new ExchangeListStorage_Factory(commonPreferencesProvider);
  }

  public static ExchangeListStorage newInstance(CommonPreferences commonPreferences) {
    return new ExchangeListStorage(commonPreferences);
  }
}
