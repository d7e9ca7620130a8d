/*
 * Builds SecureUtil for Dagger injection. Each call to get asks the four providers for their
 * current values and passes them to the SecureUtil constructor. So a call to get makes a new
 * SecureUtil, while create and newInstance give two other entry points.
 */
package com.okta.android.mobile.oktamobile.security;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureUtil_Factory implements Factory<SecureUtil> {
  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<IOUtil> ioUtilProvider;

  private final Provider<DeviceInfoCollector> deviceInfoProvider;

  private final Provider<Clock> clockProvider;

  public SecureUtil_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<IOUtil> ioUtilProvider, Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<Clock> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ioUtilProvider = ioUtilProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Calls each provider once per get, in constructor-argument order.
   */
  @Override
  public SecureUtil get() {
    return newInstance(preferencesProvider.get(), ioUtilProvider.get(), deviceInfoProvider.get(),
        clockProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get.
   */
  public static SecureUtil_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<IOUtil> ioUtilProvider, Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<Clock> clockProvider) {
    return new SecureUtil_Factory(preferencesProvider, ioUtilProvider, deviceInfoProvider,
        clockProvider);
  }

  /**
   * Builds SecureUtil directly from values the caller already holds, without providers.
   */
  public static SecureUtil newInstance(CommonPreferences preferences, IOUtil ioUtil,
      DeviceInfoCollector deviceInfo, Clock clock) {
    return new SecureUtil(preferences, ioUtil, deviceInfo, clock);
  }
}
