/*
 * Dagger factory for AfwDeviceStatusUpdateManager. It keeps one provider for each constructor
 * dependency: the compliance storage, AfwClient, DeviceAdminHelper and DeviceIdManager. All four
 * are resolved on every get call to build a new manager. create wraps the providers in a factory,
 * and newInstance builds directly from resolved values.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceComplianceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfwDeviceStatusUpdateManager_Factory implements Factory<AfwDeviceStatusUpdateManager> {
  /**
   * Providers are stored instead of values, so nothing is resolved until get is called.
   */
  private final Provider<DeviceComplianceStorage> deviceComplianceStorageProvider;

  private final Provider<AfwClient> afwClientProvider;

  private final Provider<DeviceAdminHelper> deviceAdminHelperProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  public AfwDeviceStatusUpdateManager_Factory(
      Provider<DeviceComplianceStorage> deviceComplianceStorageProvider,
      Provider<AfwClient> afwClientProvider, Provider<DeviceAdminHelper> deviceAdminHelperProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider) {
    this.deviceComplianceStorageProvider = deviceComplianceStorageProvider;
    this.afwClientProvider = afwClientProvider;
    this.deviceAdminHelperProvider = deviceAdminHelperProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
  }

  @Override
  public AfwDeviceStatusUpdateManager get() {
    // Arguments follow the constructor's order; reordering the parameters there must be matched
    // here and in newInstance.
    return newInstance(deviceComplianceStorageProvider.get(), afwClientProvider.get(), deviceAdminHelperProvider.get(), deviceIdManagerProvider.get());
  }

  public static AfwDeviceStatusUpdateManager_Factory create(
      Provider<DeviceComplianceStorage> deviceComplianceStorageProvider,
      Provider<AfwClient> afwClientProvider, Provider<DeviceAdminHelper> deviceAdminHelperProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider) {
    return new AfwDeviceStatusUpdateManager_Factory(deviceComplianceStorageProvider, afwClientProvider, deviceAdminHelperProvider, deviceIdManagerProvider);
  }

  /**
   * Skips the providers, for callers that already hold the four dependencies.
   */
  public static AfwDeviceStatusUpdateManager newInstance(
      DeviceComplianceStorage deviceComplianceStorage, AfwClient afwClient,
      DeviceAdminHelper deviceAdminHelper, DeviceIdManager deviceIdManager) {
    return new AfwDeviceStatusUpdateManager(deviceComplianceStorage, afwClient, deviceAdminHelper, deviceIdManager);
  }
}
