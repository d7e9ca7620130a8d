/*
 * Supplies KeyAliasStorage to Dagger from a single CommonPreferences provider. get() resolves the
 * preferences on each call and passes them to newInstance, which invokes the constructor directly.
 * create builds the factory from a provider, and newInstance serves callers that already hold the
 * preferences.
 */
package com.okta.mobile.android.devicetrust.storage;

import com.okta.lib.android.common.data.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"RedundantSuppression", "java:S107"})
public final class KeyAliasStorage_Factory implements Factory<KeyAliasStorage> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public KeyAliasStorage_Factory(Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public KeyAliasStorage get() {
    // The provider is asked again on every call, so no KeyAliasStorage is cached here.
    return newInstance(commonPreferencesProvider.get());
  }

  public static KeyAliasStorage_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new KeyAliasStorage_Factory(commonPreferencesProvider);
  }

  public static KeyAliasStorage newInstance(CommonPreferences commonPreferences) {
    return new KeyAliasStorage(commonPreferences);
  }
}
