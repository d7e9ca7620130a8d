/*
 * Holds static setters that write each dependency of an EnrollmentActivity straight into the
 * matching field of that activity, one field per method. The class is abstract and has no instance
 * state, so it is used only through these static methods. A dependency injection component can
 * call them on an activity that the system created rather than the injector. Each method is a
 * single assignment with no check, so a null argument leaves the field null. No method reads
 * another's field, so the order of calls does not matter. The assignments compile only while those
 * EnrollmentActivity fields stay visible to this package, so making any of them private breaks
 * this class.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage;
import com.okta.android.mobile.oktamobile.storage.afw.AfwManagementTypeStorage;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class EnrollmentActivity_MembersInjector
    implements MembersInjector<EnrollmentActivity> {

  /**
   * The method name follows the field, not the type: the EnrollmentStateCollector argument lands
   * in the enrollmentState field.
   */
  public static void injectEnrollmentState(
      EnrollmentActivity instance, EnrollmentStateCollector collector) {
    instance.enrollmentState = collector;
  }

  public static void injectSamsungApiHelper(
      EnrollmentActivity instance, SamsungApiHelper samsungApiHelper) {
    instance.samsungApiHelper = samsungApiHelper;
  }

  /**
   * This one is also named for its field and stores a SAFEActivationState in licenseManagerState.
   */
  public static void injectLicenseManagerState(
      EnrollmentActivity instance, SAFEActivationState state) {
    instance.licenseManagerState = state;
  }

  public static void injectDeviceAdminHelper(
      EnrollmentActivity instance, DeviceAdminHelper helper) {
    instance.deviceAdminHelper = helper;
  }

  public static void injectGcmRegistrationManager(
      EnrollmentActivity instance, GcmRegistrationManager manager) {
    instance.gcmRegistrationManager = manager;
  }

  public static void injectAfwManagementTypeStorage(
      EnrollmentActivity instance, AfwManagementTypeStorage storage) {
    instance.afwManagementTypeStorage = storage;
  }

  public static void injectProfileInflationStorage(
      EnrollmentActivity instance, ProfileInflationStorage storage) {
    instance.profileInflationStorage = storage;
  }

  /**
   * Nothing here ties AfwManager to the AfwAccountManager set below or to the two Afw storages
   * above; each is stored on its own.
   */
  public static void injectAfwManager(EnrollmentActivity instance, AfwManager manager) {
    instance.afwManager = manager;
  }

  public static void injectAcceptableUseAgreementStorage(
      EnrollmentActivity instance, AcceptableUseAgreementStorage storage) {
    instance.acceptableUseAgreementStorage = storage;
  }

  public static void injectOmmUtil(EnrollmentActivity instance, OMMUtil ommUtil) {
    instance.ommUtil = ommUtil;
  }

  /**
   * A second call with another tracker replaces the first, because every setter here overwrites
   * the field without comparing.
   */
  public static void injectTracker(EnrollmentActivity instance, MetricTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectPostCheckInJobs(EnrollmentActivity instance, PostCheckInJobs postCheckInJobs) {
    instance.postCheckInJobs = postCheckInJobs;
  }

  public static void injectAfwAccountManager(EnrollmentActivity instance, AfwAccountManager afwAccountManager) {
    instance.afwAccountManager = afwAccountManager;
  }

  /**
   * MIMManager, CertificateManager and MIMPermissionCheckerManager are set by separate methods, so
   * a caller that skips one leaves only that field unset.
   */
  public static void injectMimManager(EnrollmentActivity instance, MIMManager mimManager) {
    instance.mimManager = mimManager; 
  }

  public static void injectCertificateManager(EnrollmentActivity instance, CertificateManager certificateManager) {
    instance.certificateManager = certificateManager; 
  }

  public static void injectEnrollmentManager(EnrollmentActivity instance, EnrollmentManager enrollmentManager) {
    instance.enrollmentManager = enrollmentManager; 
  }

  public static void injectCommandManager(EnrollmentActivity instance, CommandManager commandManager) {
    instance.commandManager = commandManager; 
  }

  public static void injectConfigurationManager(EnrollmentActivity instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager; 
  }

  public static void injectDelAuthCredsCacheManager(EnrollmentActivity instance, DelAuthCredsCacheManager delAuthCredsCacheManager) {
    instance.delAuthCredsCacheManager = delAuthCredsCacheManager; 
  }

  public static void injectMimPermissionCheckerManager(EnrollmentActivity instance, MIMPermissionCheckerManager mimPermissionCheckerManager) {
    instance.mimPermissionCheckerManager = mimPermissionCheckerManager; 
  }

  /**
   * The receiver is only stored as a reference on the activity; nothing here registers it with the
   * system.
   */
  public static void injectSpydrsafeDeviceAdminReceiver(EnrollmentActivity instance, SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver) {
    instance.spydrsafeDeviceAdminReceiver = spydrsafeDeviceAdminReceiver;
  }
}
