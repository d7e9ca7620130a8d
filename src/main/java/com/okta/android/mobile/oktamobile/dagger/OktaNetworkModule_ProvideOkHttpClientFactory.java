/*
 * Supplies OkHttpClient instances by fetching a DeviceInfoCollector from its provider and passing
 * it to OktaNetworkModule.provideOkHttpClient. No client is stored, so every get call builds a new
 * client through the module, and the debug-build check in that method is evaluated again each
 * time.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OktaNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OktaNetworkModule module;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  public OktaNetworkModule_ProvideOkHttpClientFactory(OktaNetworkModule module,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    this.module = module;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
  }

  public static OktaNetworkModule_ProvideOkHttpClientFactory create(OktaNetworkModule module,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    return new OktaNetworkModule_ProvideOkHttpClientFactory(module, deviceInfoCollectorProvider);
  }

  public static OkHttpClient provideOkHttpClient(OktaNetworkModule instance,
      DeviceInfoCollector deviceInfoCollector) {
    // Throws NullPointerException if the module method returns null instead of a client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(deviceInfoCollector));
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, deviceInfoCollectorProvider.get());
  }
}
