/*
 * Dagger factory for LocalKeyManager, holding one provider per constructor dependency. On each get
 * it pulls a value from every provider and passes them to newInstance, which calls the
 * constructor. Because get builds a new LocalKeyManager every time, each instance has its own
 * empty caches of keystores, file bytes and key passwords.
 */
package com.okta.android.security.keys.keystore;

import android.content.Context;

import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.android.security.keys.tool.PasswordGenerator;
import com.okta.lib.android.common.data.CommonPreferences;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.CommonUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalKeyManager_Factory implements Factory<LocalKeyManager> {
  private final Provider<CommonPreferences> prefsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PasswordGenerator> passwordGeneratorProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CommonUtil> commonUtilProvider;

  private final Provider<KeyUtils> keyUtilsProvider;

  private final Provider<DbHandler> dbHandlerProvider;

  public LocalKeyManager_Factory(Provider<CommonPreferences> prefsProvider, Provider<Context> contextProvider, Provider<PasswordGenerator> passwordGeneratorProvider, Provider<Clock> clockProvider, Provider<CommonUtil> commonUtilProvider, Provider<KeyUtils> keyUtilsProvider, Provider<DbHandler> dbHandlerProvider) {
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
    this.passwordGeneratorProvider = passwordGeneratorProvider;
    this.clockProvider = clockProvider;
    this.commonUtilProvider = commonUtilProvider;
    this.keyUtilsProvider = keyUtilsProvider;
    this.dbHandlerProvider = dbHandlerProvider;
  }

  @Override
  public LocalKeyManager get() {
    // The providers are called in constructor parameter order. Whether a dependency is new or
    // shared depends on how its provider is bound, not on this factory.
    return newInstance(prefsProvider.get(), contextProvider.get(), passwordGeneratorProvider.get(), clockProvider.get(), commonUtilProvider.get(), keyUtilsProvider.get(), dbHandlerProvider.get());
  }

  public static LocalKeyManager_Factory create(Provider<CommonPreferences> prefsProvider, Provider<Context> contextProvider, Provider<PasswordGenerator> passwordGeneratorProvider, Provider<Clock> clockProvider, Provider<CommonUtil> commonUtilProvider, Provider<KeyUtils> keyUtilsProvider, Provider<DbHandler> dbHandlerProvider) {
    return new LocalKeyManager_Factory(prefsProvider, contextProvider, passwordGeneratorProvider, clockProvider, commonUtilProvider, keyUtilsProvider, dbHandlerProvider);
  }

  /**
   * Bypasses the providers, so the caller supplies every dependency directly in the same order as
   * the constructor.
   */
  public static LocalKeyManager newInstance(CommonPreferences prefs, Context context, PasswordGenerator passwordGenerator, Clock clock, CommonUtil commonUtil, KeyUtils keyUtils, DbHandler dbHandler) {
    return new LocalKeyManager(prefs, context, passwordGenerator, clock, commonUtil, keyUtils, dbHandler);
  }
}
