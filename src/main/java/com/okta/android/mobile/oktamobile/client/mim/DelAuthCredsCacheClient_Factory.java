/*
 * Dagger factory for DelAuthCredsCacheClient, holding one provider for each of its four
 * collaborators. create only stores the providers. Each get call reads all four at that moment and
 * forwards them to newInstance in constructor order: API client, device info collector, base URL
 * storage, token storage. Nothing is cached here, so whether instances are shared is up to the
 * providers.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelAuthCredsCacheClient_Factory implements Factory<DelAuthCredsCacheClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  /**
   * Takes the providers in the same order the client's constructor takes its arguments, which
   * keeps get and newInstance a direct mapping.
   */
  public DelAuthCredsCacheClient_Factory(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
  }

  @Override
  public DelAuthCredsCacheClient get() {
    // Each provider is asked once per get call, so two get calls may yield clients with different
    // collaborators if the providers return new objects.
    return newInstance(mdmApiClientProvider.get(),
        deviceInfoCollectorProvider.get(), baseUrlStorageProvider.get(),
        cachedApiTokenStorageProvider.get());
  }

  /**
   * Static entry point that only wraps the four providers; no provider is read until get is
   * called.
   */
  public static DelAuthCredsCacheClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider) {
    return new DelAuthCredsCacheClient_Factory(mdmApiClientProvider, deviceInfoCollectorProvider,
        baseUrlStorageProvider, cachedApiTokenStorageProvider);
  }

  /**
   * Builds the client straight from four ready objects without any provider, so code that already
   * holds them, such as a test, can construct one directly.
   */
  public static DelAuthCredsCacheClient newInstance(MdmApiClient mdmApiClient,
      DeviceInfoCollector deviceInfoCollector, BaseUrlStorage baseUrlStorage,
      CachedApiTokenStorage cachedApiTokenStorage) {
    return new DelAuthCredsCacheClient(mdmApiClient, deviceInfoCollector, baseUrlStorage,
        cachedApiTokenStorage);
  }
}
