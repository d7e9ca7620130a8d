/*
 * Lets Dagger build AuthSiteCredClient. The factory keeps one Provider per constructor dependency,
 * and on each get it asks every provider for a value and passes the three to the constructor in
 * parameter order. create wraps providers into a factory, while newInstance builds a client
 * straight from dependencies that are already available.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSiteCredClient_Factory implements Factory<AuthSiteCredClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  public AuthSiteCredClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.sessionStorageProvider = sessionStorageProvider;
  }

  /**
   * Returns a new client on every call. Whether the three dependencies are shared between clients
   * depends on the providers' own scoping, not on this factory.
   */
  @Override
  public AuthSiteCredClient get() {
    return newInstance(
        mdmApiClientProvider.get(),
        baseUrlStorageProvider.get(),
        sessionStorageProvider.get());
  }

  public static AuthSiteCredClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    return new AuthSiteCredClient_Factory(
        mdmApiClientProvider,
        baseUrlStorageProvider,
        sessionStorageProvider);
  }

  /**
   * Argument order must match the AuthSiteCredClient constructor: MdmApiClient, then
   * BaseUrlStorage, then SessionStorage.
   */
  public static AuthSiteCredClient newInstance(
      MdmApiClient mdmApiClient,
      BaseUrlStorage baseUrlStorage,
      SessionStorage sessionStorage) {
    return new AuthSiteCredClient(
        mdmApiClient,
        baseUrlStorage,
        sessionStorage);
  }
}
