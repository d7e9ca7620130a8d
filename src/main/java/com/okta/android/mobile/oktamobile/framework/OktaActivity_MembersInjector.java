/*
 * Each static method writes one dependency into the matching field of a given OktaActivity,
 * covering the same fields that carry @Inject there. Every method touches a different field, so
 * they can run in any order, and the value is stored as given, with no null check. metricTracker
 * is package-private in OktaActivity, so these setters only compile from this same package. The
 * prefs setter repeats the field's @Named qualifier, so that it is tied to the same named
 * CommonPreferences binding as the field.
 */
package com.okta.android.mobile.oktamobile.framework;

import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SessionManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.CommandStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

import javax.inject.Named;

public abstract class OktaActivity_MembersInjector implements MembersInjector<OktaActivity> {
  /**
   * Assigns straight into the public field; a null argument leaves the field null, which onResume
   * would then dereference.
   */
  public static void injectEnrollmentStateStorage(OktaActivity instance,
      EnrollmentStateStorage enrollmentStateStorage) {
    instance.enrollmentStateStorage = enrollmentStateStorage;
  }

  public static void injectNotificationMessageHelper(OktaActivity instance,
      NotificationMessageHelper notificationMessageHelper) {
    instance.notificationMessageHelper = notificationMessageHelper;
  }

  public static void injectDeviceInfoCollector(OktaActivity instance,
      DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }

  public static void injectCheckinExecutorWrapper(OktaActivity instance,
      CheckinExecutorWrapper checkinExecutorWrapper) {
    instance.checkinExecutorWrapper = checkinExecutorWrapper;
  }

  /**
   * The qualifier must stay identical to the one on OktaActivity.prefs, or the two would refer to
   * different bindings.
   */
  @Named("OktaMobile_SharedPreferences")
  public static void injectPrefs(OktaActivity instance, CommonPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectPinLockoutUtility(OktaActivity instance,
      PinLockoutUtility pinLockoutUtility) {
    instance.pinLockoutUtility = pinLockoutUtility;
  }

  public static void injectSignedInManager(OktaActivity instance,
      SignedInManager signedInManager) {
    instance.signedInManager = signedInManager;
  }

  /**
   * This handler is the one OktaActivity suspends on pause, resumes on resume and kills on stop.
   */
  public static void injectUiJobHandler(OktaActivity instance, UiJobHandler uiJobHandler) {
    instance.uiJobHandler = uiJobHandler;
  }

  public static void injectClock(OktaActivity instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectAppUpgradeSettingsManager(OktaActivity instance,
      AppUpgradeSettingsManager appUpgradeSettingsManager) {
    instance.appUpgradeSettingsManager = appUpgradeSettingsManager;
  }

  public static void injectSessionManager(OktaActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectOrgSettingsManager(OktaActivity instance,
      OrgSettingsManager orgSettingsManager) {
    instance.orgSettingsManager = orgSettingsManager;
  }

  public static void injectServiceUtil(OktaActivity instance, ServiceUtil serviceUtil) {
    instance.serviceUtil = serviceUtil;
  }

  public static void injectCommandStorage(OktaActivity instance, CommandStorage commandStorage) {
    instance.commandStorage = commandStorage;
  }

  public static void injectActivityLifecycleTracker(OktaActivity instance,
      ActivityLifecycleTracker activityLifecycleTracker) {
    instance.activityLifecycleTracker = activityLifecycleTracker;
  }

  /**
   * Works only because this class shares OktaActivity's package, since the field has no public
   * modifier.
   */
  public static void injectMetricTracker(OktaActivity instance, MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }
}
