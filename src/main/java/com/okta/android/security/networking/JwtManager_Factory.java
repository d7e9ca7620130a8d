/*
 * Dagger factory that creates a new JwtManager on every get(). It holds separate providers for the
 * local key manager, the system key manager and the Clock, and passes them to the constructor in
 * that order.
 */
package com.okta.android.security.networking;

import com.okta.android.security.keys.KeyManager;
import com.okta.lib.android.common.utilities.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JwtManager_Factory implements Factory<JwtManager> {
  private final Provider<KeyManager> localKeyManagerProvider;

  /**
   * Same KeyManager type as the local provider, so only argument position distinguishes the two;
   * swapping them would swap which key store SYSTEM uses.
   */
  private final Provider<KeyManager> systemKeyManagerProvider;

  private final Provider<Clock> clockProvider;

  public JwtManager_Factory(Provider<KeyManager> localKeyManagerProvider,
      Provider<KeyManager> systemKeyManagerProvider, Provider<Clock> clockProvider) {
    this.localKeyManagerProvider = localKeyManagerProvider;
    this.systemKeyManagerProvider = systemKeyManagerProvider;
    this.clockProvider = clockProvider;
  }

  public static JwtManager_Factory create(Provider<KeyManager> localKeyManagerProvider,
      Provider<KeyManager> systemKeyManagerProvider, Provider<Clock> clockProvider) {
    return new JwtManager_Factory(localKeyManagerProvider, systemKeyManagerProvider, clockProvider);
  }

  /**
   * Argument order must match JwtManager's constructor: local manager, system manager, then clock.
   */
  public static JwtManager newInstance(KeyManager localKeyManager,
      KeyManager systemKeyManager, Clock clock) {
    return new JwtManager(localKeyManager, systemKeyManager, clock);
  }

  @Override
  public JwtManager get() {
    // Each provider is queried on every get(), so no JwtManager instance is reused here.
    return newInstance(localKeyManagerProvider.get(), systemKeyManagerProvider.get(), clockProvider.get());
  }
}
