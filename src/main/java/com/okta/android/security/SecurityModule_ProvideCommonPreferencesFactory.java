/*
 * Turns SecurityModule.provideCommonPreferences into a Factory. get pulls a Context from its
 * provider and calls the module, and the static method rejects a null result with a
 * NullPointerException carrying the shown message.
 */
package com.okta.android.security;

import android.content.Context;

import com.okta.lib.android.common.data.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityModule_ProvideCommonPreferencesFactory implements Factory<CommonPreferences> {
  private final SecurityModule module;

  private final Provider<Context> contextProvider;

  public SecurityModule_ProvideCommonPreferencesFactory(SecurityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonPreferences get() {
    // Returns a new preferences object on every call, since nothing is cached here.
    return provideCommonPreferences(module, contextProvider.get());
  }

  public static SecurityModule_ProvideCommonPreferencesFactory create(SecurityModule module,
      Provider<Context> contextProvider) {
    return new SecurityModule_ProvideCommonPreferencesFactory(module, contextProvider);
  }

  /**
   * Callable without a factory instance when the module and context are already at hand.
   */
  public static CommonPreferences provideCommonPreferences(SecurityModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideCommonPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
