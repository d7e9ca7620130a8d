/*
 * Factory for the key database. get resolves a Context and delegates to
 * SecurityModule.provideKeyDb, and the static method fails with a NullPointerException if the
 * module returns null.
 */
package com.okta.android.security;

import android.content.Context;

import com.okta.android.security.keys.keystore.storage.KeyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityModule_ProvideKeyDbFactory implements Factory<KeyDatabase> {
  private final SecurityModule module;

  private final Provider<Context> contextProvider;

  public SecurityModule_ProvideKeyDbFactory(SecurityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyDatabase get() {
    // This class caches nothing, so each call builds a fresh Room database.
    return provideKeyDb(module, contextProvider.get());
  }

  public static SecurityModule_ProvideKeyDbFactory create(SecurityModule module,
      Provider<Context> contextProvider) {
    return new SecurityModule_ProvideKeyDbFactory(module, contextProvider);
  }

  /**
   * Shares the null check with get, so both paths reject a null database the same way.
   */
  public static KeyDatabase provideKeyDb(SecurityModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideKeyDb(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
