/*
 * Static setters, used by Dagger, that write each dependency straight into the matching
 * package-visible @Inject field of a ClipboardService. Field injection fits because Android
 * creates services through their no-argument constructor, so nothing can come in through a
 * constructor. The service triggers this through component.inject(this) at the start of onCreate,
 * before any field is read. Each method only assigns one field, so the order of calls does not
 * matter.
 */
package com.okta.android.mobile.oktamobile.framework.service;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;

import dagger.MembersInjector;

import javax.inject.Named;

public abstract class ClipboardService_MembersInjector implements MembersInjector<ClipboardService> {
  @Named("developerSettings")
  public static void injectDeveloperSettings(ClipboardService instance,
      CommonPreferences developerSettings) {
    instance.developerSettings = developerSettings;
  }

  public static void injectDeviceInfoCollector(ClipboardService instance,
      DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }

  public static void injectDeviceTrustManager(ClipboardService instance,
      DeviceTrustManager deviceTrustManager) {
    instance.deviceTrustManager = deviceTrustManager;
  }

  public static void injectMobileJobManager(ClipboardService instance,
      MobileJobManager mobileJobManager) {
    instance.mobileJobManager = mobileJobManager;
  }

  public static void injectDeviceTrustUtil(ClipboardService instance,
      DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }

  public static void injectDtPasswordlessManager(ClipboardService instance,
      DTPasswordlessManager dtPasswordlessManager) {
    instance.dtPasswordlessManager = dtPasswordlessManager;
  }

  public static void injectNotificationMessageHelper(ClipboardService instance,
      NotificationMessageHelper notificationMessageHelper) {
    instance.notificationMessageHelper = notificationMessageHelper;
  }
}
