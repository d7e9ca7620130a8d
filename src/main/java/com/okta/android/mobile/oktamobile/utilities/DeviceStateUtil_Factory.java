/*
 * Builds DeviceStateUtil instances for Dagger from four providers, one per constructor argument,
 * in the order enrollment state, device info, service utility, version manager. get() reads each
 * provider on every call, so a new DeviceStateUtil is made each time, and whether its
 * collaborators are shared depends on the providers' scopes. create only stores the providers, and
 * newInstance builds directly from values already in hand.
 */
package com.okta.android.mobile.oktamobile.utilities;

import com.okta.lib.android.networking.utility.VersionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceStateUtil_Factory implements Factory<DeviceStateUtil> {
  private final Provider<EnrollmentStateCollector> enrollmentStateProvider;

  private final Provider<DeviceInfoCollector> deviceInfoProvider;

  private final Provider<ServiceUtil> serviceUtilProvider;

  private final Provider<VersionManager> versionManagerProvider;

  public DeviceStateUtil_Factory(Provider<EnrollmentStateCollector> enrollmentStateProvider,
      Provider<DeviceInfoCollector> deviceInfoProvider, Provider<ServiceUtil> serviceUtilProvider,
      Provider<VersionManager> versionManagerProvider) {
    this.enrollmentStateProvider = enrollmentStateProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.serviceUtilProvider = serviceUtilProvider;
    this.versionManagerProvider = versionManagerProvider;
  }

  @Override
  public DeviceStateUtil get() {
    // Each call resolves all four providers in constructor order and builds a new util.
    return newInstance(enrollmentStateProvider.get(), deviceInfoProvider.get(), serviceUtilProvider.get(), versionManagerProvider.get());
  }

  public static DeviceStateUtil_Factory create(
      Provider<EnrollmentStateCollector> enrollmentStateProvider,
      Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<ServiceUtil> serviceUtilProvider,
      Provider<VersionManager> versionManagerProvider) {
    // Static entry point that keeps the providers for later get() calls.
    return new DeviceStateUtil_Factory(enrollmentStateProvider, deviceInfoProvider, serviceUtilProvider, versionManagerProvider);
  }

  public static DeviceStateUtil newInstance(EnrollmentStateCollector enrollmentStateCollector,
      DeviceInfoCollector deviceInfoCollector, ServiceUtil serviceUtil,
      VersionManager versionManager) {
    // Builds a util directly from ready dependencies, skipping the providers.
    return new DeviceStateUtil(enrollmentStateCollector, deviceInfoCollector, serviceUtil, versionManager);
  }
}
