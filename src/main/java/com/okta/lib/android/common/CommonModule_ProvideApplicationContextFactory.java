/*
 * Dagger factory that turns the provided Context into its application context through CommonModule
 * on every get().
 */
package com.okta.lib.android.common;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideApplicationContextFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CommonModule_ProvideApplicationContextFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_ProvideApplicationContextFactory(module, contextProvider);
  }

  public static Context provideApplicationContext(CommonModule instance, Context context) {
    // Fails with the given message if the module returns null, since this binding is not marked
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideApplicationContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideApplicationContext(module, contextProvider.get());
  }
}
