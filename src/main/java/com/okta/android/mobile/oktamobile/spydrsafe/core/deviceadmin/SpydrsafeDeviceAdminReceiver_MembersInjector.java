/*
 * Sets the injected dependencies of a SpydrsafeDeviceAdminReceiver through static methods, each
 * writing its argument straight into the matching receiver field with no null check. The class is
 * abstract and holds no state of its own, so only these static methods are used. Each method
 * touches a different field, so they can run in any order, but a field stays null until its own
 * method has run. Because the fields are assigned directly rather than through setters, they must
 * stay visible from this package.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.MembersInjector;

import javax.inject.Named;

public abstract class SpydrsafeDeviceAdminReceiver_MembersInjector implements MembersInjector<SpydrsafeDeviceAdminReceiver> {
  /**
   * Like every method here, this overwrites the field unconditionally: a second call replaces the
   * earlier instance, and passing null leaves the receiver without one.
   */
  public static void injectSecureUtil(SpydrsafeDeviceAdminReceiver instance, SecureUtil secureUtil) {
    instance.secureUtil = secureUtil;
  }

  public static void injectAfwAccountManager(SpydrsafeDeviceAdminReceiver instance,
      AfwAccountManager afwAccountManager) {
    instance.afwAccountManager = afwAccountManager;
  }

  public static void injectSessionStorage(SpydrsafeDeviceAdminReceiver instance,
      SessionStorage sessionStorage) {
    instance.sessionStorage = sessionStorage;
  }

  public static void injectCertificateAliasStorage(SpydrsafeDeviceAdminReceiver instance,
      CertificateAliasStorage certificateAliasStorage) {
    instance.certificateAliasStorage = certificateAliasStorage;
  }

  /**
   * The receiver gets the same DeviceAdminHelper type that SamsungApiHelper consults in
   * isReadyToUse. Whether both hold one shared instance is decided by how that binding is
   * provided, not by this method.
   */
  public static void injectDeviceAdminHelper(SpydrsafeDeviceAdminReceiver instance,
      DeviceAdminHelper deviceAdminHelper) {
    instance.deviceAdminHelper = deviceAdminHelper;
  }

  public static void injectEnrollmentManager(SpydrsafeDeviceAdminReceiver instance,
      EnrollmentManager enrollmentManager) {
    instance.enrollmentManager = enrollmentManager;
  }

  public static void injectServiceUtil(SpydrsafeDeviceAdminReceiver instance,
      ServiceUtil serviceUtil) {
    instance.serviceUtil = serviceUtil;
  }

  public static void injectEnrollmentStateStorage(SpydrsafeDeviceAdminReceiver instance,
      EnrollmentStateStorage enrollmentStateStorage) {
    instance.enrollmentStateStorage = enrollmentStateStorage;
  }

  public static void injectNotificationMessageHelper(SpydrsafeDeviceAdminReceiver instance,
      NotificationMessageHelper notificationMessageHelper) {
    instance.notificationMessageHelper = notificationMessageHelper;
  }

  public static void injectIoUtil(SpydrsafeDeviceAdminReceiver instance, IOUtil ioUtil) {
    instance.ioUtil = ioUtil;
  }

  /**
   * AfwAccountManager, AfwDeviceStatusUpdateManager and AfwManager fill three separate fields,
   * each needing its own call; setting one leaves the others untouched.
   */
  public static void injectAfwDeviceStatusUpdateManager(SpydrsafeDeviceAdminReceiver instance,
      AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager) {
    instance.afwDeviceStatusUpdateManager = afwDeviceStatusUpdateManager;
  }

  public static void injectDeviceInfo(SpydrsafeDeviceAdminReceiver instance,
      DeviceInfoCollector deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }

  public static void injectEnrollmentState(SpydrsafeDeviceAdminReceiver instance,
      EnrollmentStateCollector enrollmentState) {
    instance.enrollmentState = enrollmentState;
  }

  public static void injectAfwManager(SpydrsafeDeviceAdminReceiver instance, AfwManager afwManager) {
    instance.afwManager = afwManager;
  }

  /**
   * The method name keeps the AfW casing of the type, while the field it writes is afWUtil. Match
   * the receiver's field name exactly when renaming either side.
   */
  public static void injectAfWUtil(SpydrsafeDeviceAdminReceiver instance, AfWUtil afWUtil) {
    instance.afWUtil = afWUtil;
  }

  public static void injectPasscodePolicyUtil(SpydrsafeDeviceAdminReceiver instance,
      PasscodePolicyUtil passcodePolicyUtil) {
    instance.passcodePolicyUtil = passcodePolicyUtil;
  }

  /**
   * The parameter and field are spelled baseURLStorage, but the type is BaseUrlStorage. Only the
   * field name has to agree with the receiver.
   */
  public static void injectBaseURLStorage(SpydrsafeDeviceAdminReceiver instance,
      BaseUrlStorage baseURLStorage) {
    instance.baseURLStorage = baseURLStorage;
  }

  public static void injectDeviceIdentifierStorage(SpydrsafeDeviceAdminReceiver instance,
      DeviceIdentifierStorage deviceIdentifierStorage) {
    instance.deviceIdentifierStorage = deviceIdentifierStorage;
  }

  public static void injectPinSettingsStorage(SpydrsafeDeviceAdminReceiver instance,
      PinSettingsStorage pinSettingsStorage) {
    instance.pinSettingsStorage = pinSettingsStorage;
  }

  public static void injectProfileInflationStorage(SpydrsafeDeviceAdminReceiver instance,
      ProfileInflationStorage profileInflationStorage) {
    instance.profileInflationStorage = profileInflationStorage;
  }

  public static void injectMimEnrollmentInfo(SpydrsafeDeviceAdminReceiver instance,
      MIMEnrollmentInfo mimEnrollmentInfo) {
    instance.mimEnrollmentInfo = mimEnrollmentInfo;
  }

  public static void injectTouchSettingStorage(SpydrsafeDeviceAdminReceiver instance,
      TouchSettingStorage touchSettingStorage) {
    instance.touchSettingStorage = touchSettingStorage;
  }

  @Named("OktaMobile_PersistentPreferences")
  public static void injectPersistentPrefs(SpydrsafeDeviceAdminReceiver instance,
      CommonPreferences persistentPrefs) {
    instance.persistentPrefs = persistentPrefs;
  }

  /**
   * This is the last of the field writes; adding a dependency to the receiver means adding a
   * matching static method here that assigns the new field.
   */
  public static void injectOrgSettingsStorage(SpydrsafeDeviceAdminReceiver instance,
      OrgSettingsStorage orgSettingsStorage) {
    instance.orgSettingsStorage = orgSettingsStorage;
  }
}
