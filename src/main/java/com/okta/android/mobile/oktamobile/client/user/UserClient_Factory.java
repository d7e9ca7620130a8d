/*
 * Dagger Factory for UserClient. create captures providers for the API client, base URL storage,
 * session storage and cached token storage. get queries all four on every call and passes their
 * values to newInstance, which calls the constructor directly, so each get returns a new
 * UserClient.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserClient_Factory implements Factory<UserClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  public UserClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
  }

  @Override
  public UserClient get() {
    // Argument order is API client, base URL storage, session storage, then cached token storage,
    // matching UserClient's constructor.
    return newInstance(
        mdmApiClientProvider.get(),
        baseUrlStorageProvider.get(),
        sessionStorageProvider.get(),
        cachedApiTokenStorageProvider.get());
  }

  public static UserClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    return new UserClient_Factory(
        mdmApiClientProvider,
        baseUrlStorageProvider,
        sessionStorageProvider,
        cachedApiTokenStorageProvider);
  }

  /**
   * Builds a client without providers for callers that already hold all four dependencies.
   */
  public static UserClient newInstance(
      MdmApiClient mdmApiClient,
      BaseUrlStorage baseUrlStorage,
      SessionStorage sessionStorage,
      CachedApiTokenStorage cachedApiTokenStorage) {
    return new UserClient(mdmApiClient, baseUrlStorage, sessionStorage, cachedApiTokenStorage);
  }
}
