/*
 * Dagger factory that builds CertificateAliasStorage from a CommonPreferences provider. Each get()
 * call fetches preferences from the provider and hands them to newInstance, which constructs a new
 * storage object. create() only wraps the given provider, and callers holding preferences already
 * can use newInstance without a provider.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificateAliasStorage_Factory implements Factory<CertificateAliasStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public CertificateAliasStorage_Factory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public CertificateAliasStorage get() {
    // The provider is queried here on every call rather than once in the constructor.
    return newInstance(commonPreferencesProvider.get());
  }

  public static CertificateAliasStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new CertificateAliasStorage_Factory(commonPreferencesProvider);
  }

  public static CertificateAliasStorage newInstance(CommonPreferences commonPreferences) {
    return new CertificateAliasStorage(commonPreferences);
  }
}
