/*
 * Dagger factory that builds EnrollmentStorage from one CommonPreferences provider. The provider
 * is read on each get call and its value is passed to newInstance, so whether instances are shared
 * depends on the provider.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentStorage_Factory implements Factory<EnrollmentStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public EnrollmentStorage_Factory(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public EnrollmentStorage get() {
    return newInstance(commonPreferencesProvider.get());
  }

  public static EnrollmentStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new EnrollmentStorage_Factory(commonPreferencesProvider);
  }

  /**
   * Builds the storage directly from a ready preferences object, without a provider.
   */
  public static EnrollmentStorage newInstance(CommonPreferences commonPreferences) {
    return new EnrollmentStorage(commonPreferences);
  }
}
