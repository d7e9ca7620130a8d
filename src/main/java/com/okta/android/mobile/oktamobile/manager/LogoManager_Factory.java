/*
 * Builds LogoManager from six providers, which are called only when get() runs, so each get()
 * returns a new LogoManager built from freshly fetched dependencies. create() wraps the
 * constructor, and newInstance() takes already resolved objects, which get() also uses.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.logo.LogoClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} that creates instances of {@link LogoManager} using the constructor annotated with
 * {@link @Inject}.
 */
public final class LogoManager_Factory implements Factory<LogoManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<LogoClient> logoClientProvider;

  private final Provider<TimedCache> timedCacheProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  /**
   * Supplies the CommonPreferences passed as prefs; this factory uses whatever this provider
   * returns and does no selection of its own.
   */
  private final Provider<CommonPreferences> prefsProvider;

  private final Provider<Context> contextProvider;

  public LogoManager_Factory(Provider<Clock> clockProvider,
      Provider<LogoClient> logoClientProvider, Provider<TimedCache> timedCacheProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<CommonPreferences> prefsProvider, Provider<Context> contextProvider) {
    this.clockProvider = clockProvider;
    this.logoClientProvider = logoClientProvider;
    this.timedCacheProvider = timedCacheProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogoManager get() {
    // Providers are called in constructor order: clock, logo client, timed cache, device info
    // collector, prefs and context.
    return newInstance(clockProvider.get(), logoClientProvider.get(), timedCacheProvider.get(), deviceInfoCollectorProvider.get(), prefsProvider.get(), contextProvider.get());
  }

  public static LogoManager_Factory create(Provider<Clock> clockProvider,
      Provider<LogoClient> logoClientProvider, Provider<TimedCache> timedCacheProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<CommonPreferences> prefsProvider, Provider<Context> contextProvider) {
    return new LogoManager_Factory(clockProvider, logoClientProvider, timedCacheProvider, deviceInfoCollectorProvider, prefsProvider, contextProvider);
  }

  /**
   * Direct construction path that get() also uses; no providers are involved here.
   */
  public static LogoManager newInstance(Clock clock, LogoClient logoClient, TimedCache timedCache,
      DeviceInfoCollector deviceInfoCollector, CommonPreferences prefs, Context context) {
    return new LogoManager(clock, logoClient, timedCache, deviceInfoCollector, prefs, context);
  }
}
