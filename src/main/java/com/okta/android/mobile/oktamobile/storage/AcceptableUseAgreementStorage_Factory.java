/*
 * Dagger factory that builds AcceptableUseAgreementStorage objects from a CommonPreferences
 * provider. get() asks the provider for a preferences instance on every call and passes it to
 * newInstance, so each call yields a new storage object. create() only wraps the provider, and
 * newInstance can be called directly when preferences are already at hand.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcceptableUseAgreementStorage_Factory implements Factory<AcceptableUseAgreementStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public AcceptableUseAgreementStorage_Factory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public AcceptableUseAgreementStorage get() {
    return newInstance(commonPreferencesProvider.get());
  }

  public static AcceptableUseAgreementStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new AcceptableUseAgreementStorage_Factory(commonPreferencesProvider);
  }

  public static AcceptableUseAgreementStorage newInstance(
      CommonPreferences commonPreferences) {
    return new AcceptableUseAgreementStorage(commonPreferences);
  }
}
