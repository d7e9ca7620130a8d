/*
 * Builds EnrollmentManager instances for dependency injection from sixteen providers, one per
 * constructor argument. create stores the providers, and get pulls one value from each on every
 * call and forwards them to newInstance. newInstance then calls the constructor in the same
 * argument order. MIMManager is the exception: its provider is wrapped by DoubleCheck.lazy instead
 * of being called, so the manager receives a Lazy it resolves later.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each Provider field is read only in get, so building the factory resolves none of the
 * dependencies.
 */
public final class EnrollmentManager_Factory implements Factory<EnrollmentManager> {
  private final Provider<SignedInManager> signedInManagerProvider;

  private final Provider<ManagedAppsStorage> managedAppsStorageProvider;

  private final Provider<SamsungApiHelper> samsungApiHelperProvider;

  private final Provider<DeviceAdminHelper> deviceAdminHelperProvider;

  private final Provider<ExchangeManager> exchangeManagerProvider;

  private final Provider<OMMWifiManager> ommWifiManagerProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  /**
   * Held as a plain Provider here; the Lazy that the EnrollmentManager constructor needs is made
   * from it in get.
   */
  private final Provider<MIMManager> mimManagerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateProvider;

  /**
   * sharedPrefsProvider, iStoragePrefsProvider and commandPrefsProvider share the type
   * Provider<CommonPreferences>, so only their position tells them apart; swapping two arguments
   * still compiles but hands the wrong store to EnrollmentManager.
   */
  private final Provider<CommonPreferences> sharedPrefsProvider;

  private final Provider<CommonPreferences> iStoragePrefsProvider;

  private final Provider<CommonPreferences> commandPrefsProvider;

  private final Provider<EnrollmentStateStorage> enrollmentStateStorageProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  private final Provider<NotificationMessageHelper> notificationMessageHelperProvider;

  private final Provider<MIMEnrollmentInfo> enrollmentInfoProvider;

  /**
   * Parameters are assigned one to one with no checks, so a null provider fails only when get
   * first calls it.
   */
  public EnrollmentManager_Factory(
      Provider<SignedInManager> signedInManagerProvider,
      Provider<ManagedAppsStorage> managedAppsStorageProvider,
      Provider<SamsungApiHelper> samsungApiHelperProvider,
      Provider<DeviceAdminHelper> deviceAdminHelperProvider,
      Provider<ExchangeManager> exchangeManagerProvider,
      Provider<OMMWifiManager> ommWifiManagerProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<MIMManager> mimManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateProvider,
      Provider<CommonPreferences> sharedPrefsProvider,
      Provider<CommonPreferences> iStoragePrefsProvider,
      Provider<CommonPreferences> commandPrefsProvider,
      Provider<EnrollmentStateStorage> enrollmentStateStorageProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<NotificationMessageHelper> notificationMessageHelperProvider,
      Provider<MIMEnrollmentInfo> enrollmentInfoProvider) {
    this.signedInManagerProvider = signedInManagerProvider;
    this.managedAppsStorageProvider = managedAppsStorageProvider;
    this.samsungApiHelperProvider = samsungApiHelperProvider;
    this.deviceAdminHelperProvider = deviceAdminHelperProvider;
    this.exchangeManagerProvider = exchangeManagerProvider;
    this.ommWifiManagerProvider = ommWifiManagerProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.mimManagerProvider = mimManagerProvider;
    this.enrollmentStateProvider = enrollmentStateProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.iStoragePrefsProvider = iStoragePrefsProvider;
    this.commandPrefsProvider = commandPrefsProvider;
    this.enrollmentStateStorageProvider = enrollmentStateStorageProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
    this.notificationMessageHelperProvider = notificationMessageHelperProvider;
    this.enrollmentInfoProvider = enrollmentInfoProvider;
  }

  /**
   * Each call yields a new EnrollmentManager; whether its dependencies are shared depends on the
   * providers passed in.
   */
  @Override
  public EnrollmentManager get() {
    // DoubleCheck.lazy defers creating MIMManager until the Lazy's first get and returns that same
    // instance afterwards; every call here makes a new Lazy, so that caching holds per manager,
    // not across managers.
    return newInstance(
        signedInManagerProvider.get(),
        managedAppsStorageProvider.get(),
        samsungApiHelperProvider.get(),
        deviceAdminHelperProvider.get(),
        exchangeManagerProvider.get(),
        ommWifiManagerProvider.get(),
        threadRunnerProvider.get(),
        DoubleCheck.lazy(mimManagerProvider),
        enrollmentStateProvider.get(),
        sharedPrefsProvider.get(),
        iStoragePrefsProvider.get(),
        commandPrefsProvider.get(),
        enrollmentStateStorageProvider.get(),
        keyStoreManagerProvider.get(),
        notificationMessageHelperProvider.get(),
        enrollmentInfoProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static EnrollmentManager_Factory create(
      Provider<SignedInManager> signedInManagerProvider,
      Provider<ManagedAppsStorage> managedAppsStorageProvider,
      Provider<SamsungApiHelper> samsungApiHelperProvider,
      Provider<DeviceAdminHelper> deviceAdminHelperProvider,
      Provider<ExchangeManager> exchangeManagerProvider,
      Provider<OMMWifiManager> ommWifiManagerProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<MIMManager> mimManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateProvider,
      Provider<CommonPreferences> sharedPrefsProvider,
      Provider<CommonPreferences> iStoragePrefsProvider,
      Provider<CommonPreferences> commandPrefsProvider,
      Provider<EnrollmentStateStorage> enrollmentStateStorageProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<NotificationMessageHelper> notificationMessageHelperProvider,
      Provider<MIMEnrollmentInfo> enrollmentInfoProvider) {
    // Providers pass straight to the constructor; none is called here.
    return new EnrollmentManager_Factory(
        signedInManagerProvider,
        managedAppsStorageProvider,
        samsungApiHelperProvider,
        deviceAdminHelperProvider,
        exchangeManagerProvider,
        ommWifiManagerProvider,
        threadRunnerProvider,
        mimManagerProvider,
        enrollmentStateProvider,
        sharedPrefsProvider,
        iStoragePrefsProvider,
        commandPrefsProvider,
        enrollmentStateStorageProvider,
        keyStoreManagerProvider,
        notificationMessageHelperProvider,
        enrollmentInfoProvider);
  }

  /**
   * Takes already-resolved values, including a ready-made Lazy, so a manager can be built without
   * any providers.
   */
  public static EnrollmentManager newInstance(
      SignedInManager signedInManager,
      ManagedAppsStorage managedAppsStorage,
      SamsungApiHelper samsungApiHelper,
      DeviceAdminHelper deviceAdminHelper,
      ExchangeManager exchangeManager,
      OMMWifiManager ommWifiManager,
      ThreadRunner threadRunner,
      Lazy<MIMManager> mimManager,
      EnrollmentStateCollector enrollmentState,
      CommonPreferences sharedPrefs,
      CommonPreferences iStoragePrefs,
      CommonPreferences commandPrefs,
      EnrollmentStateStorage enrollmentStateStorage,
      KeyStoreManager keyStoreManager,
      NotificationMessageHelper notificationMessageHelper,
      MIMEnrollmentInfo enrollmentInfo) {
    // Positional pass-through: the three CommonPreferences arguments must stay in sharedPrefs,
    // iStoragePrefs, commandPrefs order to reach the matching @Named constructor parameters.
    return new EnrollmentManager(
        signedInManager,
        managedAppsStorage,
        samsungApiHelper,
        deviceAdminHelper,
        exchangeManager,
        ommWifiManager,
        threadRunner,
        mimManager,
        enrollmentState,
        sharedPrefs,
        iStoragePrefs,
        commandPrefs,
        enrollmentStateStorage,
        keyStoreManager,
        notificationMessageHelper,
        enrollmentInfo);
  }
}
