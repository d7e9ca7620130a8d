/*
 * Builds DelAuthCredsCacheManager instances for dependency injection from three providers of its
 * constructor arguments. create wraps the providers in a factory, and get asks each provider for a
 * value on every call and passes them to newInstance, which calls the constructor directly.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.mim.DelAuthCredsCacheClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelAuthCredsCacheManager_Factory implements Factory<DelAuthCredsCacheManager> {
  /**
   * Providers are stored unread until get, so building the factory resolves none of the
   * dependencies.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider;

  private final Provider<DelAuthCredsCacheClient> delAuthCredsCacheClientProvider;

  public DelAuthCredsCacheManager_Factory(
      Provider<Clock> clockProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<DelAuthCredsCacheClient> delAuthCredsCacheClientProvider) {
    this.clockProvider = clockProvider;
    this.delAuthCredsCacheStorageProvider = delAuthCredsCacheStorageProvider;
    this.delAuthCredsCacheClientProvider = delAuthCredsCacheClientProvider;
  }

  @Override
  public DelAuthCredsCacheManager get() {
    return newInstance(
        clockProvider.get(),
        delAuthCredsCacheStorageProvider.get(),
        delAuthCredsCacheClientProvider.get());
  }

  public static DelAuthCredsCacheManager_Factory create(
      Provider<Clock> clockProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<DelAuthCredsCacheClient> delAuthCredsCacheClientProvider) {
    return new DelAuthCredsCacheManager_Factory(
        clockProvider, delAuthCredsCacheStorageProvider, delAuthCredsCacheClientProvider);
  }

  /**
   * Takes already-resolved values in constructor order, bypassing the providers entirely.
   */
  public static DelAuthCredsCacheManager newInstance(
      Clock clock,
      DelAuthCredsCacheStorage delAuthCredsCacheStorage,
      DelAuthCredsCacheClient delAuthCredsCacheClient) {
    return new DelAuthCredsCacheManager(clock, delAuthCredsCacheStorage, delAuthCredsCacheClient);
  }
}
