/*
 * Dagger factory that builds a new MdmApiClient on each get() from an OKApiClient provider and a
 * DeviceIdentifierStorage provider. The providers are resolved only inside get(), and newInstance
 * builds a client directly from dependencies that are already resolved.
 */
package com.okta.android.mobile.oktamobile.client;

import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.lib.android.networking.framework.client.OKApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MdmApiClient_Factory implements Factory<MdmApiClient> {
  private final Provider<OKApiClient> okApiClientProvider;

  private final Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider;

  public MdmApiClient_Factory(Provider<OKApiClient> okApiClientProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider) {
    this.okApiClientProvider = okApiClientProvider;
    this.deviceIdentifierStorageProvider = deviceIdentifierStorageProvider;
  }

  @Override
  public MdmApiClient get() {
    // Each call resolves both providers again and returns a separate MdmApiClient.
    return newInstance(okApiClientProvider.get(), deviceIdentifierStorageProvider.get());
  }

  public static MdmApiClient_Factory create(Provider<OKApiClient> okApiClientProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider) {
    return new MdmApiClient_Factory(okApiClientProvider, deviceIdentifierStorageProvider);
  }

  public static MdmApiClient newInstance(OKApiClient okApiClient,
      DeviceIdentifierStorage deviceIdentifierStorage) {
    // Arguments follow the MdmApiClient constructor: API client first, then identifier storage.
    return new MdmApiClient(okApiClient, deviceIdentifierStorage);
  }
}
