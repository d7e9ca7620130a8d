/*
 * Builds the DeviceAdminHelper by gathering seven dependencies and passing them to
 * OktaModule.provideDeviceAdminHelper. The constructor and create() only store the providers;
 * nothing is resolved until get(). Each get() resolves the six eager providers at once, in
 * constructor order. The enrollment state collector is wrapped in a Lazy, so it is only built when
 * the helper first asks for it. The static helper is shared by get() and direct callers and
 * applies the non-null check.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideDeviceAdminHelperFactory
    implements Factory<DeviceAdminHelper> {
  private final OktaModule module;

  private final Provider<CommonPreferences> mStorageProvider;

  private final Provider<AfWUtil> afWUtilProvider;

  private final Provider<Context> contextProvider;

  /**
   * Two providers of the same DevicePolicyManager type are kept apart only by position. Swapping
   * them in the constructor or in create() still compiles, but the module then receives the wrong
   * manager.
   */
  private final Provider<DevicePolicyManager> mContextDPMProvider;

  private final Provider<DevicePolicyManager> mDeviceDPMProvider;

  private final Provider<ServiceUtil> serviceUtilProvider;

  /**
   * Raw Provider, so its element type is not checked here; it is only ever passed on wrapped as a
   * Lazy.
   */
  private final Provider enrollmentStateCollectorProvider;

  public OktaModule_ProvideDeviceAdminHelperFactory(
      OktaModule module,
      Provider<CommonPreferences> mStorageProvider,
      Provider<AfWUtil> afWUtilProvider,
      Provider<Context> contextProvider,
      Provider<DevicePolicyManager> mContextDPMProvider,
      Provider<DevicePolicyManager> mDeviceDPMProvider,
      Provider<ServiceUtil> serviceUtilProvider,
      Provider enrollmentStateCollectorProvider) {
    this.module = module;
    this.mStorageProvider = mStorageProvider;
    this.afWUtilProvider = afWUtilProvider;
    this.contextProvider = contextProvider;
    this.mContextDPMProvider = mContextDPMProvider;
    this.mDeviceDPMProvider = mDeviceDPMProvider;
    this.serviceUtilProvider = serviceUtilProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
  }

  @Override
  public DeviceAdminHelper get() {
    // DoubleCheck.lazy makes a new Lazy on every get() call. Within that Lazy the collector
    // provider is invoked at most once and its value reused, but a second DeviceAdminHelper gets
    // its own Lazy.
    return provideDeviceAdminHelper(
        module,
        mStorageProvider.get(),
        afWUtilProvider.get(),
        contextProvider.get(),
        mContextDPMProvider.get(),
        mDeviceDPMProvider.get(),
        serviceUtilProvider.get(),
        DoubleCheck.lazy(enrollmentStateCollectorProvider));
  }

  public static OktaModule_ProvideDeviceAdminHelperFactory create(
      OktaModule module,
      Provider<CommonPreferences> mStorageProvider,
      Provider<AfWUtil> afWUtilProvider,
      Provider<Context> contextProvider,
      Provider<DevicePolicyManager> mContextDPMProvider,
      Provider<DevicePolicyManager> mDeviceDPMProvider,
      Provider<ServiceUtil> serviceUtilProvider,
      Provider enrollmentStateCollectorProvider) {
    return new OktaModule_ProvideDeviceAdminHelperFactory(
        module,
        mStorageProvider,
        afWUtilProvider,
        contextProvider,
        mContextDPMProvider,
        mDeviceDPMProvider,
        serviceUtilProvider,
        enrollmentStateCollectorProvider);
  }

  public static DeviceAdminHelper provideDeviceAdminHelper(
      OktaModule instance,
      CommonPreferences mStorage,
      AfWUtil afWUtil,
      Context context,
      DevicePolicyManager mContextDPM,
      DevicePolicyManager mDeviceDPM,
      ServiceUtil serviceUtil,
      Lazy enrollmentStateCollector) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeviceAdminHelper(
            mStorage,
            afWUtil,
            context,
            mContextDPM,
            mDeviceDPM,
            serviceUtil,
            enrollmentStateCollector));
  }
}
