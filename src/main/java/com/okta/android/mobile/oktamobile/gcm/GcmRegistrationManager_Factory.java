/*
 * Builds GcmRegistrationManager instances for the dependency graph. The factory holds one Provider
 * per constructor argument. get() asks every provider for a value on each call and passes the
 * values, in constructor order, to a new manager. Whether the dependencies are shared therefore
 * depends on each provider's scope, not on this class. create wraps a set of providers in a new
 * factory, and newInstance builds a manager directly from values that are already resolved.
 */
package com.okta.android.mobile.oktamobile.gcm;

import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcmRegistrationManager_Factory implements Factory<GcmRegistrationManager> {
  /**
   * Providers are stored unresolved, and nothing is fetched until get() runs, so the factory can
   * be built before its dependencies are ready.
   */
  private final Provider<MIMEnrollmentInfo> mimEnrollmentInfoProvider;

  private final Provider<MIMClient> mimClientProvider;

  private final Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider;

  private final Provider<MobileJobManager> mobileJobManagerProvider;

  private final Provider<AppRegistrationManager> appRegistrationManagerProvider;

  private final Provider<DeviceTrustUtil> deviceTrustUtilProvider;

  private final Provider<OrgSettingsManager> orgSettingsManagerProvider;

  private final Provider<ConcurrencyFactory> concurrencyFactoryProvider;

  public GcmRegistrationManager_Factory(
      Provider<MIMEnrollmentInfo> mimEnrollmentInfoProvider,
      Provider<MIMClient> mimClientProvider,
      Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider,
      Provider<MobileJobManager> mobileJobManagerProvider,
      Provider<AppRegistrationManager> appRegistrationManagerProvider,
      Provider<DeviceTrustUtil> deviceTrustUtilProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<ConcurrencyFactory> concurrencyFactoryProvider) {
    this.mimEnrollmentInfoProvider = mimEnrollmentInfoProvider;
    this.mimClientProvider = mimClientProvider;
    this.gcmRegistrationStorageProvider = gcmRegistrationStorageProvider;
    this.mobileJobManagerProvider = mobileJobManagerProvider;
    this.appRegistrationManagerProvider = appRegistrationManagerProvider;
    this.deviceTrustUtilProvider = deviceTrustUtilProvider;
    this.orgSettingsManagerProvider = orgSettingsManagerProvider;
    this.concurrencyFactoryProvider = concurrencyFactoryProvider;
  }

  @Override
  public GcmRegistrationManager get() {
    // Builds a new manager on every call, with no caching here. Argument order must match the
    // GcmRegistrationManager constructor, since it takes eight distinct types in a fixed sequence.
    return new GcmRegistrationManager(
        mimEnrollmentInfoProvider.get(),
        mimClientProvider.get(),
        gcmRegistrationStorageProvider.get(),
        mobileJobManagerProvider.get(),
        appRegistrationManagerProvider.get(),
        deviceTrustUtilProvider.get(),
        orgSettingsManagerProvider.get(),
        concurrencyFactoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, letting callers build the factory
   * without calling the constructor directly.
   */
  public static GcmRegistrationManager_Factory create(
      Provider<MIMEnrollmentInfo> mimEnrollmentInfoProvider,
      Provider<MIMClient> mimClientProvider,
      Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider,
      Provider<MobileJobManager> mobileJobManagerProvider,
      Provider<AppRegistrationManager> appRegistrationManagerProvider,
      Provider<DeviceTrustUtil> deviceTrustUtilProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<ConcurrencyFactory> concurrencyFactoryProvider) {
    return new GcmRegistrationManager_Factory(
        mimEnrollmentInfoProvider,
        mimClientProvider,
        gcmRegistrationStorageProvider,
        mobileJobManagerProvider,
        appRegistrationManagerProvider,
        deviceTrustUtilProvider,
        orgSettingsManagerProvider,
        concurrencyFactoryProvider);
  }

  /**
   * Bypasses providers entirely, for callers that already hold the eight resolved dependencies. It
   * uses the same argument order as get().
   */
  public static GcmRegistrationManager newInstance(
      MIMEnrollmentInfo mimEnrollmentInfo,
      MIMClient mimClient,
      GcmRegistrationStorage gcmRegistrationStorage,
      MobileJobManager mobileJobManager,
      AppRegistrationManager appRegistrationManager,
      DeviceTrustUtil deviceTrustUtil,
      OrgSettingsManager orgSettingsManager,
      ConcurrencyFactory concurrencyFactory) {
    return new GcmRegistrationManager(
        mimEnrollmentInfo,
        mimClient,
        gcmRegistrationStorage,
        mobileJobManager,
        appRegistrationManager,
        deviceTrustUtil,
        orgSettingsManager,
        concurrencyFactory);
  }
}
