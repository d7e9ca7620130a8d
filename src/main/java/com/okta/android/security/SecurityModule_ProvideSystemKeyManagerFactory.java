/*
 * Factory for the "systemKeyManager" KeyManager. It wraps its SystemKeyManager23 provider in a
 * memoising Lazy and passes that to the module, which calls get() right away.
 */
package com.okta.android.security;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.keystore.SystemKeyManager23;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityModule_ProvideSystemKeyManagerFactory implements Factory<KeyManager> {
  private final SecurityModule module;

  private final Provider<SystemKeyManager23> systemKeyManager23LazyProvider;

  public SecurityModule_ProvideSystemKeyManagerFactory(SecurityModule module,
      Provider<SystemKeyManager23> systemKeyManager23LazyProvider) {
    this.module = module;
    this.systemKeyManager23LazyProvider = systemKeyManager23LazyProvider;
  }

  @Override
  public KeyManager get() {
    // DoubleCheck.lazy makes a fresh Lazy on each call, so memoisation lasts only within one call.
    // Because the module calls get() at once, the provider runs every time this factory does.
    return provideSystemKeyManager(module, DoubleCheck.lazy(systemKeyManager23LazyProvider));
  }

  public static SecurityModule_ProvideSystemKeyManagerFactory create(SecurityModule module,
      Provider<SystemKeyManager23> systemKeyManager23LazyProvider) {
    return new SecurityModule_ProvideSystemKeyManagerFactory(module, systemKeyManager23LazyProvider);
  }

  /**
   * Accepts any Lazy, letting a caller supply an already memoised one shared across calls.
   */
  public static KeyManager provideSystemKeyManager(SecurityModule instance,
      Lazy<SystemKeyManager23> systemKeyManager) {
    return Preconditions.checkNotNull(instance.provideSystemKeyManager(systemKeyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
