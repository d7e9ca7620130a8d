/*
 * Supplies IOUtil objects through Dagger's Factory interface. Each get resolves the Context and
 * DeviceInfoCollector Providers and builds a new IOUtil, while create and newInstance are static
 * paths that take Providers or resolved objects.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IOUtil_Factory implements Factory<IOUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  public IOUtil_Factory(Provider<Context> contextProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
  }

  @Override
  public IOUtil get() {
    // Providers are read on each call rather than cached, so each IOUtil gets whatever they return
    // at that time.
    return newInstance(contextProvider.get(), deviceInfoCollectorProvider.get());
  }

  public static IOUtil_Factory create(Provider<Context> contextProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    return new IOUtil_Factory(contextProvider, deviceInfoCollectorProvider);
  }

  public static IOUtil newInstance(Context context, DeviceInfoCollector deviceInfoCollector) {
    return new IOUtil(context, deviceInfoCollector);
  }
}
