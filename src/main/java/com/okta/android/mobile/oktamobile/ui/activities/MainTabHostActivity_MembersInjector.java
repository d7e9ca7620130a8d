/*
 * Provides one static setter per injected dependency of MainTabHostActivity, eighteen in all, each
 * assigning its argument straight to the like-named field of the given instance. The methods read
 * nothing and share no state, so they can run in any order, and calling one again simply replaces
 * the earlier value. Direct assignment only compiles because those fields are not private and this
 * class sits in the activity's package, so making any of them private breaks its setter.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;

import dagger.MembersInjector;

/**
 * Being abstract, it cannot be instantiated, so only its static methods are usable directly.
 */
public abstract class MainTabHostActivity_MembersInjector implements
    MembersInjector<MainTabHostActivity> {
  /**
   * AppStoreManager is the same type ForceUpgradeActivity uses to open the app's store listing by
   * package name.
   */
  public static void injectAppStoreManager(MainTabHostActivity instance,
      AppStoreManager appStoreManager) {
    instance.appStoreManager = appStoreManager;
  }

  /**
   * No null check is made here, so a null argument is stored as is.
   */
  public static void injectTracker(MainTabHostActivity instance, MetricTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectDeviceTrustManager(MainTabHostActivity instance,
      DeviceTrustManager deviceTrustManager) {
    instance.deviceTrustManager = deviceTrustManager;
  }

  /**
   * The same factory type is passed to ViewModelProviders in DeviceTrustChicletActivity.onCreate
   * to obtain a DeviceTrustViewModel.
   */
  public static void injectDeviceTrustViewModelFactory(MainTabHostActivity instance,
      DeviceTrustViewModelFactory deviceTrustViewModelFactory) {
    instance.deviceTrustViewModelFactory = deviceTrustViewModelFactory;
  }

  public static void injectTouchSettingStorage(MainTabHostActivity instance,
      TouchSettingStorage touchSettingStorage) {
    instance.touchSettingStorage = touchSettingStorage;
  }

  public static void injectSignedInManager(MainTabHostActivity instance,
      SignedInManager signedInManager) {
    // The assignment is unconditional and overwrites whatever the field held before the call.
    instance.signedInManager = signedInManager;
  }

  public static void injectCachedApiTokenStorage(MainTabHostActivity instance,
      CachedApiTokenStorage cachedApiTokenStorage) {
    instance.cachedApiTokenStorage = cachedApiTokenStorage;
  }

  public static void injectDeviceAdminHelper(MainTabHostActivity instance,
      DeviceAdminHelper deviceAdminHelper) {
    instance.deviceAdminHelper = deviceAdminHelper;
  }

  public static void injectEncryptedTokenStorage(MainTabHostActivity instance,
      EncryptedTokenStorage encryptedTokenStorage) {
    instance.encryptedTokenStorage = encryptedTokenStorage;
  }

  public static void injectThreadRunner(MainTabHostActivity instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectMobileJobManager(MainTabHostActivity instance,
      MobileJobManager mobileJobManager) {
    instance.mobileJobManager = mobileJobManager;
  }

  public static void injectRxFingerprintUtil(MainTabHostActivity instance,
      RxFingerprintUtil rxFingerprintUtil) {
    instance.rxFingerprintUtil = rxFingerprintUtil;
  }

  public static void injectMimPermissionCheckerManager(MainTabHostActivity instance,
      MIMPermissionCheckerManager mimPermissionCheckerManager) {
    instance.mimPermissionCheckerManager = mimPermissionCheckerManager;
  }

  public static void injectMimEnrollmentInfo(MainTabHostActivity instance,
      MIMEnrollmentInfo mimEnrollmentInfo) {
    instance.mimEnrollmentInfo = mimEnrollmentInfo;
  }

  public static void injectPinSettingsManager(MainTabHostActivity instance,
      PinSettingsManager pinSettingsManager) {
    instance.pinSettingsManager = pinSettingsManager;
  }

  public static void injectPinSettingsStorage(MainTabHostActivity instance,
      PinSettingsStorage pinSettingsStorage) {
    instance.pinSettingsStorage = pinSettingsStorage;
  }

  /**
   * The field is named enrollmentState although its type is EnrollmentStateCollector, and the
   * setter name follows the field, not the type.
   */
  public static void injectEnrollmentState(MainTabHostActivity instance,
      EnrollmentStateCollector enrollmentState) {
    instance.enrollmentState = enrollmentState;
  }

  /**
   * OMMUtil is also injected into EnrollmentHelpMainActivity, where buildOMMMetricEvent turns a
   * label string into the event handed to MetricTracker.track.
   */
  public static void injectOmmUtil(MainTabHostActivity instance, OMMUtil ommUtil) {
    instance.ommUtil = ommUtil;
  }
}
