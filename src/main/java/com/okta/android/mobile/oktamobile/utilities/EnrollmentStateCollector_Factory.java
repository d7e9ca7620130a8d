/*
 * Supplies EnrollmentStateCollector objects through Dagger's Factory interface from three
 * Providers. Each get resolves the AfWUtil, SamsungApiHelper and DeviceAdminHelper Providers in
 * that order and passes them to newInstance, so every call builds a new collector. create wraps
 * the constructor, and newInstance takes resolved objects directly.
 */
package com.okta.android.mobile.oktamobile.utilities;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentStateCollector_Factory implements Factory<EnrollmentStateCollector> {
  private final Provider<AfWUtil> afWUtilProvider;

  private final Provider<SamsungApiHelper> samsungApiHelperProvider;

  private final Provider<DeviceAdminHelper> deviceAdminHelperProvider;

  public EnrollmentStateCollector_Factory(Provider<AfWUtil> afWUtilProvider,
      Provider<SamsungApiHelper> samsungApiHelperProvider,
      Provider<DeviceAdminHelper> deviceAdminHelperProvider) {
    this.afWUtilProvider = afWUtilProvider;
    this.samsungApiHelperProvider = samsungApiHelperProvider;
    this.deviceAdminHelperProvider = deviceAdminHelperProvider;
  }

  @Override
  public EnrollmentStateCollector get() {
    // Resolving at call time rather than in the constructor means each collector receives whatever
    // its Providers return at that moment.
    return newInstance(afWUtilProvider.get(), samsungApiHelperProvider.get(), deviceAdminHelperProvider.get());
  }

  public static EnrollmentStateCollector_Factory create(Provider<AfWUtil> afWUtilProvider,
      Provider<SamsungApiHelper> samsungApiHelperProvider,
      Provider<DeviceAdminHelper> deviceAdminHelperProvider) {
    return new EnrollmentStateCollector_Factory(afWUtilProvider, samsungApiHelperProvider, deviceAdminHelperProvider);
  }

  /**
   * The argument order must match the EnrollmentStateCollector constructor, which stores each
   * helper unchanged.
   */
  public static EnrollmentStateCollector newInstance(AfWUtil afWUtil,
      SamsungApiHelper samsungApiHelper, DeviceAdminHelper deviceAdminHelper) {
    return new EnrollmentStateCollector(afWUtil, samsungApiHelper, deviceAdminHelper);
  }
}
