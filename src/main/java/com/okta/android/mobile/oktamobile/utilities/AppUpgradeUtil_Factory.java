/*
 * Dagger factory that builds AppUpgradeUtil from five providers. create only stores the providers
 * in a new factory. Each get() call then pulls a value from every provider and passes them through
 * newInstance to the constructor, so whether dependencies are shared depends on how each provider
 * is bound. newInstance can also be called directly with ready-made dependencies, skipping the
 * providers.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpgradeUtil_Factory implements Factory<AppUpgradeUtil> {
  private final Provider<EnrollmentStateCollector> enrollmentStateProvider;

  private final Provider<DeviceInfoCollector> deviceInfoProvider;

  private final Provider<AfwManager> afwManagerProvider;

  private final Provider<CommonPreferences> persistentPrefsProvider;

  private final Provider<Context> contextProvider;

  public AppUpgradeUtil_Factory(
      Provider<EnrollmentStateCollector> enrollmentStateProvider,
      Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<AfwManager> afwManagerProvider,
      Provider<CommonPreferences> persistentPrefsProvider,
      Provider<Context> contextProvider) {
    this.enrollmentStateProvider = enrollmentStateProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.afwManagerProvider = afwManagerProvider;
    this.persistentPrefsProvider = persistentPrefsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpgradeUtil get() {
    // The providers are queried in constructor-argument order on every call. No AppUpgradeUtil is
    // cached here, so each get() returns a new object.
    return newInstance(
        enrollmentStateProvider.get(),
        deviceInfoProvider.get(),
        afwManagerProvider.get(),
        persistentPrefsProvider.get(),
        contextProvider.get());
  }

  /**
   * Nothing is resolved at creation time; the providers are called only later, from get().
   */
  public static AppUpgradeUtil_Factory create(
      Provider<EnrollmentStateCollector> enrollmentStateProvider,
      Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<AfwManager> afwManagerProvider,
      Provider<CommonPreferences> persistentPrefsProvider,
      Provider<Context> contextProvider) {
    return new AppUpgradeUtil_Factory(
        enrollmentStateProvider,
        deviceInfoProvider,
        afwManagerProvider,
        persistentPrefsProvider,
        contextProvider);
  }

  /** Proxies {@link AppUpgradeUtil#AppUpgradeUtil(EnrollmentStateCollector,DeviceInfoCollector,AfwManager,CommonPreferences,Context)}. */
  public static AppUpgradeUtil newInstance(
      EnrollmentStateCollector enrollmentState,
      DeviceInfoCollector deviceInfo,
      AfwManager afwManager,
      CommonPreferences persistentPrefs,
      Context context) {
    // Arguments go to the constructor unchanged and in the same order, so a reordered constructor
    // signature must be matched here.
    return new AppUpgradeUtil(
        enrollmentState, deviceInfo, afwManager, persistentPrefs, context);
  }
}
