/*
 * Supplies DeviceTrustUtil objects through Dagger's Factory interface. The constructor stores
 * seven Providers. Each call to get resolves every one of them in a fixed order and hands the
 * results to newInstance, which calls the DeviceTrustUtil constructor with the same seven
 * arguments in that order. Nothing is cached here, so every get builds a new DeviceTrustUtil,
 * though its dependencies are whatever their Providers return. create and newInstance are static
 * entry points: the first takes Providers and the second takes already resolved objects.
 */
package com.okta.android.mobile.oktamobile.utilities;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustUtil_Factory implements Factory<DeviceTrustUtil> {
  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<AppRestrictionsManager> appRestrictionsManagerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<CommonUtil> commonUtilProvider;

  private final Provider<UserInfoStorage> userInfoStorageProvider;

  /**
   * Supplies a CommonPreferences object, which DeviceTrustUtil receives as its developerSettings
   * argument.
   */
  private final Provider<CommonPreferences> developerSettingsProvider;

  public DeviceTrustUtil_Factory(
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<AppRestrictionsManager> appRestrictionsManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CommonUtil> commonUtilProvider,
      Provider<UserInfoStorage> userInfoStorageProvider,
      Provider<CommonPreferences> developerSettingsProvider) {
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.appRestrictionsManagerProvider = appRestrictionsManagerProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.commonUtilProvider = commonUtilProvider;
    this.userInfoStorageProvider = userInfoStorageProvider;
    this.developerSettingsProvider = developerSettingsProvider;
  }

  @Override
  public DeviceTrustUtil get() {
    // Providers are resolved on every call rather than once in the constructor, so a Provider that
    // yields fresh objects gives each DeviceTrustUtil its own dependencies. The argument order
    // here must match newInstance.
    return newInstance(deviceInfoCollectorProvider.get(), appRestrictionsManagerProvider.get(), enrollmentStateCollectorProvider.get(), baseUrlStorageProvider.get(), commonUtilProvider.get(), userInfoStorageProvider.get(), developerSettingsProvider.get());
  }

  public static DeviceTrustUtil_Factory create(
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<AppRestrictionsManager> appRestrictionsManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<CommonUtil> commonUtilProvider,
      Provider<UserInfoStorage> userInfoStorageProvider,
      Provider<CommonPreferences> developerSettingsProvider) {
    // Equivalent to calling the constructor; it adds no caching or validation.
    return new DeviceTrustUtil_Factory(deviceInfoCollectorProvider, appRestrictionsManagerProvider, enrollmentStateCollectorProvider, baseUrlStorageProvider, commonUtilProvider, userInfoStorageProvider, developerSettingsProvider);
  }

  /**
   * Builds a DeviceTrustUtil directly from resolved objects, letting callers skip the Providers
   * entirely; the parameter order mirrors the DeviceTrustUtil constructor.
   */
  public static DeviceTrustUtil newInstance(DeviceInfoCollector deviceInfoCollector,
      AppRestrictionsManager appRestrictionsManager,
      EnrollmentStateCollector enrollmentStateCollector, BaseUrlStorage baseUrlStorage,
      CommonUtil commonUtil, UserInfoStorage userInfoStorage,
      CommonPreferences developerSettings) {
    return new DeviceTrustUtil(deviceInfoCollector, appRestrictionsManager, enrollmentStateCollector, baseUrlStorage, commonUtil, userInfoStorage, developerSettings);
  }
}
