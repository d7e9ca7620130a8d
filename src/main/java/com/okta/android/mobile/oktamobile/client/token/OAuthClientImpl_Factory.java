/*
 * Dagger Factory that builds OAuthClientImpl from three providers. create wraps the providers for
 * graph wiring, and get asks each provider on every call and passes the values to newInstance.
 * newInstance calls the constructor directly for callers that already hold the dependencies.
 */
package com.okta.android.mobile.oktamobile.client.token;

import com.okta.android.mobile.oktamobile.client.BaseHttpRedirectionHandler;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthClientImpl_Factory implements Factory<OAuthClientImpl> {
  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseHttpRedirectionHandler> baseHttpRedirectionHandlerProvider;

  public OAuthClientImpl_Factory(
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseHttpRedirectionHandler> baseHttpRedirectionHandlerProvider) {
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseHttpRedirectionHandlerProvider = baseHttpRedirectionHandlerProvider;
  }

  @Override
  public OAuthClientImpl get() {
    // Each get builds a new OAuthClientImpl, so the listeners that authorize stores belong to that
    // one instance. Whether the dependencies are shared depends on how the providers are scoped.
    return newInstance(
        baseUrlStorageProvider.get(),
        mdmApiClientProvider.get(),
        baseHttpRedirectionHandlerProvider.get());
  }

  public static OAuthClientImpl_Factory create(
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseHttpRedirectionHandler> baseHttpRedirectionHandlerProvider) {
    return new OAuthClientImpl_Factory(
        baseUrlStorageProvider, mdmApiClientProvider, baseHttpRedirectionHandlerProvider);
  }

  public static OAuthClientImpl newInstance(
      BaseUrlStorage baseUrlStorage,
      MdmApiClient mdmApiClient,
      BaseHttpRedirectionHandler baseHttpRedirectionHandler) {
    // Arguments follow the constructor's order: base URL storage, API client, then redirection
    // handler.
    return new OAuthClientImpl(baseUrlStorage, mdmApiClient, baseHttpRedirectionHandler);
  }
}
