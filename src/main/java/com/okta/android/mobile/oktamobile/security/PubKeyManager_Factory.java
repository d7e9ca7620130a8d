/*
 * Builds PubKeyManager instances from four providers, either through create and get or directly
 * through newInstance. SignedInManager is passed wrapped in DoubleCheck.lazy, so its provider is
 * not asked until the trust manager first calls get on the wrapper, and then only once per
 * wrapper. The other three dependencies are fetched from their providers immediately on each get
 * call.
 */
package com.okta.android.mobile.oktamobile.security;

import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PubKeyManager_Factory implements Factory<PubKeyManager> {
  /**
   * Kept as a Provider rather than resolved here, so that the lazy wrapper built in get can defer
   * the lookup.
   */
  private final Provider<SignedInManager> signedInManagerProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<AppUpgradeSettingsManager> appUpgradeSettingsManagerProvider;

  public PubKeyManager_Factory(
      Provider<SignedInManager> signedInManagerProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<AppUpgradeSettingsManager> appUpgradeSettingsManagerProvider) {
    this.signedInManagerProvider = signedInManagerProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.appUpgradeSettingsManagerProvider = appUpgradeSettingsManagerProvider;
  }

  @Override
  public PubKeyManager get() {
    // Each call yields a new PubKeyManager with its own Lazy wrapper, so every instance resolves
    // SignedInManager separately, the first time it needs it.
    return newInstance(
        DoubleCheck.lazy(signedInManagerProvider),
        deviceInfoCollectorProvider.get(),
        activityLifecycleTrackerProvider.get(),
        appUpgradeSettingsManagerProvider.get());
  }

  public static PubKeyManager_Factory create(
      Provider<SignedInManager> signedInManagerProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<AppUpgradeSettingsManager> appUpgradeSettingsManagerProvider) {
    return new PubKeyManager_Factory(
        signedInManagerProvider,
        deviceInfoCollectorProvider,
        activityLifecycleTrackerProvider,
        appUpgradeSettingsManagerProvider);
  }

  /**
   * Proxies {@link PubKeyManager#PubKeyManager(Lazy, DeviceInfoCollector, ActivityLifecycleTracker, AppUpgradeSettingsManager)}.
   */
  public static PubKeyManager newInstance(
      Lazy<SignedInManager> signedInManager,
      DeviceInfoCollector deviceInfoCollector,
      ActivityLifecycleTracker activityLifecycleTracker,
      AppUpgradeSettingsManager appUpgradeSettingsManager) {
    // The caller supplies the Lazy wrapper directly, so when and how often SignedInManager is
    // resolved depends on the Lazy passed in.
    return new PubKeyManager(
        signedInManager, deviceInfoCollector, activityLifecycleTracker, appUpgradeSettingsManager);
  }
}
