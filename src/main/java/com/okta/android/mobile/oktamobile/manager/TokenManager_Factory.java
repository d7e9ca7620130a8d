/*
 * Dagger Factory that builds a new TokenManager on each get(), taking a Clock, OAuthClient and
 * CachedApiTokenStorage from its providers at that moment rather than at construction. create()
 * wraps the three providers in a new factory. newInstance() is the direct path that takes
 * dependencies already resolved.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.token.OAuthClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenManager_Factory implements Factory<TokenManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<OAuthClient> oAuthClientProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  public TokenManager_Factory(
      Provider<Clock> clockProvider,
      Provider<OAuthClient> oAuthClientProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    this.clockProvider = clockProvider;
    this.oAuthClientProvider = oAuthClientProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
  }

  @Override
  public TokenManager get() {
    // Provider.get() is called once per TokenManager built, so whether instances share
    // dependencies depends on each provider's own scoping.
    return newInstance(
        clockProvider.get(), oAuthClientProvider.get(), cachedApiTokenStorageProvider.get());
  }

  public static TokenManager_Factory create(
      Provider<Clock> clockProvider,
      Provider<OAuthClient> oAuthClientProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    return new TokenManager_Factory(
        clockProvider, oAuthClientProvider, cachedApiTokenStorageProvider);
  }

  public static TokenManager newInstance(
      Clock clock, OAuthClient oAuthClient, CachedApiTokenStorage cachedApiTokenStorage) {
    return new TokenManager(clock, oAuthClient, cachedApiTokenStorage);
  }
}
