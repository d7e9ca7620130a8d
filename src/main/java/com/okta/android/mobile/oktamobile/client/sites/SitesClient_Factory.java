/*
 * Lets Dagger build SitesClient from three Providers, one per constructor dependency. get asks
 * each provider for a value every time and passes the values on in constructor order. create wraps
 * providers into a factory, and newInstance constructs a client directly from ready values.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitesClient_Factory implements Factory<SitesClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  public SitesClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.sessionStorageProvider = sessionStorageProvider;
  }

  /**
   * Produces a fresh SitesClient per call. Whether MdmApiClient and the storages are shared across
   * clients is decided by the providers' scopes.
   */
  @Override
  public SitesClient get() {
    return newInstance(
        mdmApiClientProvider.get(), baseUrlStorageProvider.get(), sessionStorageProvider.get());
  }

  public static SitesClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    return new SitesClient_Factory(
        mdmApiClientProvider,
        baseUrlStorageProvider,
        sessionStorageProvider);
  }

  /**
   * Parameter order mirrors the SitesClient constructor, which is not the order in which that
   * constructor assigns its fields.
   */
  public static SitesClient newInstance(
      MdmApiClient mdmApiClient, BaseUrlStorage baseUrlStorage, SessionStorage sessionStorage) {
    return new SitesClient(
        mdmApiClient,
        baseUrlStorage,
        sessionStorage);
  }
}
