/*
 * Dagger Factory for TokenClient. create stores providers for the API client, base URL storage and
 * cached token storage, and get asks all three on every call to build a new TokenClient through
 * newInstance.
 */
package com.okta.android.mobile.oktamobile.client.token;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenClient_Factory implements Factory<TokenClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  public TokenClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
  }

  @Override
  public TokenClient get() {
    // Argument order is API client, base URL storage, then token storage, matching TokenClient's
    // constructor.
    return newInstance(
        mdmApiClientProvider.get(), baseUrlStorageProvider.get(), cachedApiTokenStorageProvider.get());
  }

  public static TokenClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    return new TokenClient_Factory(
        mdmApiClientProvider, baseUrlStorageProvider, cachedApiTokenStorageProvider);
  }

  /**
   * This factory is in TokenClient's package, which lets newInstance reach the package-private
   * constructor that code outside the package cannot call.
   */
  public static TokenClient newInstance(
      MdmApiClient mdmApiClient,
      BaseUrlStorage baseUrlStorage,
      CachedApiTokenStorage cachedApiTokenStorage) {
    return new TokenClient(mdmApiClient, baseUrlStorage, cachedApiTokenStorage);
  }
}
