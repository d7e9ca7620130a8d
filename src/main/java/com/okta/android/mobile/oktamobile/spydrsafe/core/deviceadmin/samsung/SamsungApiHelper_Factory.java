/*
 * Builds SamsungApiHelper instances for the dependency graph from six providers, one for each
 * constructor argument. get passes the providers' values to newInstance in constructor order and
 * keeps no instance of its own. If the EnterpriseDeviceManager provider yields null, the helper
 * treats the device as lacking the Samsung API, and its guarded operations do nothing.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;

import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamsungApiHelper_Factory implements Factory<SamsungApiHelper> {
  private final Provider<SAFEActivationState> mLicenseManagerStateProvider;

  private final Provider<DeviceAdminHelper> deviceAdminHelperProvider;

  private final Provider<SecureKeyStorage> secureKeyStorageProvider;

  private final Provider<EnterpriseDeviceManager> mEDMProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<IOUtil> ioUtilProvider;

  public SamsungApiHelper_Factory(
      final Provider<SAFEActivationState> mLicenseManagerStateProvider,
      final Provider<DeviceAdminHelper> deviceAdminHelperProvider,
      final Provider<SecureKeyStorage> secureKeyStorageProvider,
      final Provider<EnterpriseDeviceManager> mEDMProvider, final Provider<Context> mContextProvider,
      final Provider<IOUtil> ioUtilProvider) {
    this.mLicenseManagerStateProvider = mLicenseManagerStateProvider;
    this.deviceAdminHelperProvider = deviceAdminHelperProvider;
    this.secureKeyStorageProvider = secureKeyStorageProvider;
    this.mEDMProvider = mEDMProvider;
    this.mContextProvider = mContextProvider;
    this.ioUtilProvider = ioUtilProvider;
  }

  @Override
  public SamsungApiHelper get() {
    // Each call asks all six providers for values, so repeated get calls can return distinct
    // helpers. Whether their dependencies are shared depends on how each provider is scoped.
    return newInstance(
        mLicenseManagerStateProvider.get(),
        deviceAdminHelperProvider.get(),
        secureKeyStorageProvider.get(),
        mEDMProvider.get(),
        mContextProvider.get(),
        ioUtilProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static SamsungApiHelper_Factory create(
      final Provider<SAFEActivationState> mLicenseManagerStateProvider,
      final Provider<DeviceAdminHelper> deviceAdminHelperProvider,
      final Provider<SecureKeyStorage> secureKeyStorageProvider,
      final Provider<EnterpriseDeviceManager> mEDMProvider, final Provider<Context> mContextProvider,
      final Provider<IOUtil> ioUtilProvider) {
    return new SamsungApiHelper_Factory(
        mLicenseManagerStateProvider,
        deviceAdminHelperProvider,
        secureKeyStorageProvider,
        mEDMProvider,
        mContextProvider,
        ioUtilProvider);
  }

  /**
   * Builds a helper directly from values that are already resolved, bypassing the providers;
   * argument order must match the SamsungApiHelper constructor.
   */
  public static SamsungApiHelper newInstance(final SAFEActivationState mLicenseManagerState,
      final DeviceAdminHelper deviceAdminHelper,
      final SecureKeyStorage secureKeyStorage,
      final EnterpriseDeviceManager mEDM, final Context mContext, final IOUtil ioUtil) {
    return new SamsungApiHelper(
        mLicenseManagerState,
        deviceAdminHelper,
        secureKeyStorage,
        mEDM,
        mContext,
        ioUtil);
  }
}
