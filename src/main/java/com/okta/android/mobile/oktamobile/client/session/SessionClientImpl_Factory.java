/*
 * Dagger factory that builds a SessionClientImpl from four providers. Each get() asks every
 * provider for its current value and passes the results to newInstance, so each call creates a new
 * client. create() wraps a set of providers in a factory, and newInstance() builds a client
 * directly from instances that are already available.
 */
package com.okta.android.mobile.oktamobile.client.session;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionClientImpl_Factory implements Factory<SessionClientImpl> {
  /**
   * Providers are held instead of values, so the lookup is deferred until get() runs.
   */
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  public SessionClientImpl_Factory(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
  }

  @Override
  public SessionClientImpl get() {
    // Providers are read in constructor parameter order: API client, session storage, base URL
    // storage, then API token storage.
    return newInstance(mdmApiClientProvider.get(), sessionStorageProvider.get(), baseUrlStorageProvider.get(), cachedApiTokenStorageProvider.get());
  }

  public static SessionClientImpl_Factory create(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    return new SessionClientImpl_Factory(mdmApiClientProvider, sessionStorageProvider, baseUrlStorageProvider, cachedApiTokenStorageProvider);
  }

  /**
   * Builds the client directly from ready instances; get() also routes through this method.
   */
  public static SessionClientImpl newInstance(MdmApiClient mdmApiClient,
      SessionStorage sessionStorage, BaseUrlStorage baseUrlStorage,
      CachedApiTokenStorage cachedApiTokenStorage) {
    return new SessionClientImpl(mdmApiClient, sessionStorage, baseUrlStorage, cachedApiTokenStorage);
  }
}
