/*
 * Dagger factory that builds AppClient from four providers. get() asks every provider for a value
 * on each call and passes them to newInstance, so whether AppClient instances share dependencies
 * depends on how those providers are scoped. create only wraps the providers, while newInstance
 * skips them and calls the constructor directly with ready objects.
 */
package com.okta.android.mobile.oktamobile.client.app;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppClient_Factory implements Factory<AppClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  public AppClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
  }

  @Override
  public AppClient get() {
    // Argument order must match the AppClient constructor: MdmApiClient, SessionStorage,
    // BaseUrlStorage, then DeviceInfoCollector.
    return newInstance(
        mdmApiClientProvider.get(),
        sessionStorageProvider.get(),
        baseUrlStorageProvider.get(),
        deviceInfoCollectorProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is resolved until get() runs.
   */
  public static AppClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    return new AppClient_Factory(mdmApiClientProvider, sessionStorageProvider, baseUrlStorageProvider, deviceInfoCollectorProvider);
  }

  /**
   * Builds one AppClient from already resolved dependencies without touching any provider; get()
   * routes through here.
   */
  public static AppClient newInstance(MdmApiClient mdmApiClient, SessionStorage sessionStorage,
      BaseUrlStorage baseUrlStorage, DeviceInfoCollector deviceInfoCollector) {
    return new AppClient(mdmApiClient, sessionStorage, baseUrlStorage, deviceInfoCollector);
  }
}
