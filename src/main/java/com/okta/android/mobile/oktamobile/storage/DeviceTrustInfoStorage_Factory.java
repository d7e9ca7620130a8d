/*
 * Builds DeviceTrustInfoStorage objects for Dagger. The constructor keeps five providers, and
 * get() resolves one value from each and passes them to newInstance, which calls the
 * DeviceTrustInfoStorage constructor. create() is a static shortcut to the constructor. The
 * argument order is the same in all four places: timed cache, clock, device trust manager, device
 * trust util, then session storage. That order must keep matching the DeviceTrustInfoStorage
 * constructor.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustInfoStorage_Factory implements Factory<DeviceTrustInfoStorage> {
  /**
   * The providers are kept unresolved. Each get() call asks them again, so whether the
   * dependencies are shared between storages depends on how the providers themselves are scoped.
   */
  private final Provider<TimedCache> timedCacheProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DeviceTrustManager> deviceTrustManagerProvider;

  private final Provider<DeviceTrustUtil> deviceTrustUtilProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  public DeviceTrustInfoStorage_Factory(
      Provider<TimedCache> timedCacheProvider,
      Provider<Clock> clockProvider,
      Provider<DeviceTrustManager> deviceTrustManagerProvider,
      Provider<DeviceTrustUtil> deviceTrustUtilProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    this.timedCacheProvider = timedCacheProvider;
    this.clockProvider = clockProvider;
    this.deviceTrustManagerProvider = deviceTrustManagerProvider;
    this.deviceTrustUtilProvider = deviceTrustUtilProvider;
    this.sessionStorageProvider = sessionStorageProvider;
  }

  @Override
  public DeviceTrustInfoStorage get() {
    // No instance is cached here, so every call returns a new DeviceTrustInfoStorage built from
    // freshly resolved dependencies.
    return newInstance(
        timedCacheProvider.get(),
        clockProvider.get(),
        deviceTrustManagerProvider.get(),
        deviceTrustUtilProvider.get(),
        sessionStorageProvider.get());
  }

  public static DeviceTrustInfoStorage_Factory create(
      Provider<TimedCache> timedCacheProvider,
      Provider<Clock> clockProvider,
      Provider<DeviceTrustManager> deviceTrustManagerProvider,
      Provider<DeviceTrustUtil> deviceTrustUtilProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    return new DeviceTrustInfoStorage_Factory(
        timedCacheProvider,
        clockProvider,
        deviceTrustManagerProvider,
        deviceTrustUtilProvider,
        sessionStorageProvider);
  }

  /**
   * This is static, so code that already holds all five dependencies can build the storage without
   * any providers.
   */
  public static DeviceTrustInfoStorage newInstance(
      TimedCache timedCache,
      Clock clock,
      DeviceTrustManager deviceTrustManager,
      DeviceTrustUtil deviceTrustUtil,
      SessionStorage sessionStorage) {
    return new DeviceTrustInfoStorage(
        timedCache,
        clock,
        deviceTrustManager,
        deviceTrustUtil,
        sessionStorage);
  }
}
