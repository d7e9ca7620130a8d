/*
 * Binds KeyManager to LocalKeyManager. get takes an instance from the provider and passes it
 * through the module unchanged, after a null check that throws NullPointerException.
 */
package com.okta.android.security;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.keystore.LocalKeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityModule_ProvideLocalKeyManagerFactory implements Factory<KeyManager> {
  private final SecurityModule module;

  private final Provider<LocalKeyManager> localKeyManagerProvider;

  public SecurityModule_ProvideLocalKeyManagerFactory(SecurityModule module,
      Provider<LocalKeyManager> localKeyManagerProvider) {
    this.module = module;
    this.localKeyManagerProvider = localKeyManagerProvider;
  }

  @Override
  public KeyManager get() {
    // Each call asks the provider again, so whether callers share one LocalKeyManager depends on
    // how that provider scopes it.
    return provideLocalKeyManager(module, localKeyManagerProvider.get());
  }

  public static SecurityModule_ProvideLocalKeyManagerFactory create(SecurityModule module,
      Provider<LocalKeyManager> localKeyManagerProvider) {
    return new SecurityModule_ProvideLocalKeyManagerFactory(module, localKeyManagerProvider);
  }

  /**
   * The module returns its argument, so a null here means the provider produced null.
   */
  public static KeyManager provideLocalKeyManager(SecurityModule instance,
      LocalKeyManager localKeyManager) {
    return Preconditions.checkNotNull(instance.provideLocalKeyManager(localKeyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
