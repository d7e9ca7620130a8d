/*
 * Dagger factory that creates a new PasswordGenerator on every get() from the CommonUtil and
 * KeyUtils supplied by its two providers, with no caching of the result.
 */
package com.okta.android.security.keys.tool;

import com.okta.android.security.keys.KeyUtils;
import com.okta.lib.android.common.utilities.CommonUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordGenerator_Factory implements Factory<PasswordGenerator> {
  private final Provider<CommonUtil> commonUtilProvider;

  private final Provider<KeyUtils> keyUtilsProvider;

  public PasswordGenerator_Factory(Provider<CommonUtil> commonUtilProvider,
      Provider<KeyUtils> keyUtilsProvider) {
    this.commonUtilProvider = commonUtilProvider;
    this.keyUtilsProvider = keyUtilsProvider;
  }

  public static PasswordGenerator_Factory create(Provider<CommonUtil> commonUtilProvider,
      Provider<KeyUtils> keyUtilsProvider) {
    return new PasswordGenerator_Factory(commonUtilProvider, keyUtilsProvider);
  }

  /**
   * Builds an instance from ready objects without going through the providers.
   */
  public static PasswordGenerator newInstance(CommonUtil commonUtil, KeyUtils keyUtils) {
    return new PasswordGenerator(commonUtil, keyUtils);
  }

  @Override
  public PasswordGenerator get() {
    // Each get() asks both providers again, so dependency scoping is decided by the providers, not
    // here.
    return newInstance(commonUtilProvider.get(), keyUtilsProvider.get());
  }
}
