/*
 * Dagger factory for DeviceIdManager that keeps providers for the Context and DeviceIdStorage and
 * resolves both on every get call.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.content.Context;

import com.okta.android.mobile.oktamobile.storage.afw.DeviceIdStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdManager_Factory implements Factory<DeviceIdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceIdStorage> deviceIdStorageProvider;

  public DeviceIdManager_Factory(Provider<Context> contextProvider,
      Provider<DeviceIdStorage> deviceIdStorageProvider) {
    this.contextProvider = contextProvider;
    this.deviceIdStorageProvider = deviceIdStorageProvider;
  }

  @Override
  public DeviceIdManager get() {
    // Builds a new DeviceIdManager per call; because the id lives in DeviceIdStorage, instances
    // sharing that storage see the same id.
    return newInstance(contextProvider.get(), deviceIdStorageProvider.get());
  }

  public static DeviceIdManager_Factory create(Provider<Context> contextProvider,
      Provider<DeviceIdStorage> deviceIdStorageProvider) {
    return new DeviceIdManager_Factory(contextProvider, deviceIdStorageProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, without providers.
   */
  public static DeviceIdManager newInstance(Context context,
      DeviceIdStorage deviceIdStorage) {
    return new DeviceIdManager(context, deviceIdStorage);
  }
}
