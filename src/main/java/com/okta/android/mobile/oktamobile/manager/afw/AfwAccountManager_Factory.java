/*
 * Dagger factory that builds an AfwAccountManager from providers of its Clock and AfwClient,
 * resolving both on every get call.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.framework.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfwAccountManager_Factory implements Factory<AfwAccountManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<AfwClient> afwClientProvider;

  public AfwAccountManager_Factory(Provider<Clock> clockProvider,
      Provider<AfwClient> afwClientProvider) {
    this.clockProvider = clockProvider;
    this.afwClientProvider = afwClientProvider;
  }

  @Override
  public AfwAccountManager get() {
    // Each call constructs a new manager; whether one instance is shared is left to whoever holds
    // this factory.
    return newInstance(clockProvider.get(), afwClientProvider.get());
  }

  public static AfwAccountManager_Factory create(Provider<Clock> clockProvider,
      Provider<AfwClient> afwClientProvider) {
    return new AfwAccountManager_Factory(clockProvider, afwClientProvider);
  }

  /**
   * Builds the manager from dependencies that are already resolved, without going through
   * providers.
   */
  public static AfwAccountManager newInstance(Clock clock,
      AfwClient afwClient) {
    return new AfwAccountManager(clock, afwClient);
  }
}
