/*
 * Dagger factory that builds a CheckMFAClient from a base URL storage provider and a redirection
 * handler provider. create only stores the providers. Each get call reads both providers at that
 * moment and passes the values to newInstance, so nothing is resolved before the first get.
 */
package com.okta.android.mobile.oktamobile.client.mfa;

import com.okta.android.mobile.oktamobile.client.BaseHttpRedirectionHandler;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckMFAClient_Factory implements Factory<CheckMFAClient> {
  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<BaseHttpRedirectionHandler> baseHttpRedirectionHandlerProvider;

  public CheckMFAClient_Factory(Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<BaseHttpRedirectionHandler> baseHttpRedirectionHandlerProvider) {
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.baseHttpRedirectionHandlerProvider = baseHttpRedirectionHandlerProvider;
  }

  @Override
  public CheckMFAClient get() {
    // The provider values are passed in constructor order, storage first and redirection handler
    // second; no instance is cached here between calls.
    return newInstance(baseUrlStorageProvider.get(), baseHttpRedirectionHandlerProvider.get());
  }

  public static CheckMFAClient_Factory create(
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<BaseHttpRedirectionHandler> baseHttpRedirectionHandlerProvider) {
    return new CheckMFAClient_Factory(baseUrlStorageProvider, baseHttpRedirectionHandlerProvider);
  }

  /**
   * Builds the client straight from ready objects without going through any provider, so tests can
   * pass their own collaborators.
   */
  public static CheckMFAClient newInstance(BaseUrlStorage baseUrlStorage,
      BaseHttpRedirectionHandler baseHttpRedirectionHandler) {
    return new CheckMFAClient(baseUrlStorage, baseHttpRedirectionHandler);
  }
}
