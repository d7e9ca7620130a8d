/*
 * Builds EncryptedTokenStorage objects for Dagger. get() resolves the SecureUtil and
 * CommonPreferences providers and passes them through newInstance to the EncryptedTokenStorage
 * constructor.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.security.SecureUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptedTokenStorage_Factory implements Factory<EncryptedTokenStorage> {
  private final Provider<SecureUtil> secureUtilProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public EncryptedTokenStorage_Factory(
      Provider<SecureUtil> secureUtilProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.secureUtilProvider = secureUtilProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public EncryptedTokenStorage get() {
    // Every call builds a new EncryptedTokenStorage. The secure util comes first and the
    // preferences second, matching the constructor's parameter order.
    return newInstance(secureUtilProvider.get(), commonPreferencesProvider.get());
  }

  public static EncryptedTokenStorage_Factory create(
      Provider<SecureUtil> secureUtilProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new EncryptedTokenStorage_Factory(secureUtilProvider, commonPreferencesProvider);
  }

  /**
   * This passes whatever preferences object it is given, since the named preferences binding is
   * chosen where the provider is supplied, not here.
   */
  public static EncryptedTokenStorage newInstance(
      SecureUtil secureUtil, CommonPreferences commonPreferences) {
    return new EncryptedTokenStorage(secureUtil, commonPreferences);
  }
}
