/*
 * Static helpers that copy each dependency straight into the matching OktaApp field. They can
 * write those fields because the class sits in the same package and the fields are not private.
 * Each helper only assigns its value: a null argument leaves the field null, and calling a helper
 * twice keeps the last value. OktaApp relies on all of them having run before onCreate uses its
 * fields, which getComponent().inject(this) arranges.
 */
package com.okta.android.mobile.oktamobile;

import com.google.firebase.messaging.FirebaseMessaging;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.MembersInjector;

import javax.net.ssl.SSLSocketFactory;

/**
 * Abstract, with only static members, so callers use the methods directly without creating an
 * instance.
 */
public abstract class OktaApp_MembersInjector implements MembersInjector<OktaApp> {
    /**
     * OktaApp reads this field in registerAfwReceivers to decide whether it is running in a work
     * profile.
     */
    public static void injectAfWUtil(OktaApp instance, AfWUtil afWUtil) {
        instance.afWUtil = afWUtil;
    }

    /**
     * This receiver is registered only when the work-profile check passes.
     */
    public static void injectAfwPackageAddedReceiver(OktaApp instance, AfwPackageAddedReceiver afwPackageAddedReceiver) {
        instance.afwPackageAddedReceiver = afwPackageAddedReceiver;
    }

    /**
     * OktaApp calls setUpApp on this object near the end of onCreate.
     */
    public static void injectAppUtil(OktaApp instance, AppUpgradeUtil appUtil) {
        instance.appUtil = appUtil;
    }

    /**
     * OktaApp starts the clipboard watcher through this object as one of its last startup steps.
     */
    public static void injectClipboardWatcherStarter(OktaApp instance, ClipboardWatcherStarter clipboardWatcherStarter) {
        instance.clipboardWatcherStarter = clipboardWatcherStarter;
    }

    public static void injectDeviceInfoCollector(OktaApp instance, DeviceInfoCollector deviceInfoCollector) {
        instance.deviceInfoCollector = deviceInfoCollector;
    }

    /**
     * Gates job scheduling: without enrollment, no periodic jobs are scheduled.
     */
    public static void injectEnrollmentStateCollector(OktaApp instance, EnrollmentStateCollector enrollmentStateCollector) {
        instance.enrollmentStateCollector = enrollmentStateCollector;
    }

    /**
     * OktaApp turns auto-init off on this object when Play Services is not connected.
     */
    public static void injectFirebaseMessaging(OktaApp instance, FirebaseMessaging firebaseMessaging) {
        instance.firebaseMessaging = firebaseMessaging;
    }

    /**
     * OktaApp uses this object only when Play Services is connected, to check the registration id.
     */
    public static void injectGcmRegistrationManager(OktaApp instance, GcmRegistrationManager gcmRegistrationManager) {
        instance.gcmRegistrationManager = gcmRegistrationManager;
    }

    public static void injectGcmRegistrationStorage(OktaApp instance, GcmRegistrationStorage gcmRegistrationStorage) {
        instance.gcmRegistrationStorage = gcmRegistrationStorage;
    }

    /**
     * OktaApp registers this tracker as its activity lifecycle callbacks during onCreate.
     */
    public static void injectLifecycle(OktaApp instance, ActivityLifecycleTracker lifecycle) {
        instance.lifecycle = lifecycle;
    }

    /**
     * OktaApp adds this creator to the job manager before its scheduling check runs.
     */
    public static void injectMobileJobCreator(OktaApp instance, MobileJobCreator mobileJobCreator) {
        instance.mobileJobCreator = mobileJobCreator;
    }

    /**
     * OktaApp uses the job manager both to count scheduled jobs by key and to schedule the missing
     * ones.
     */
    public static void injectMobileJobManager(OktaApp instance, MobileJobManager mobileJobManager) {
        instance.mobileJobManager = mobileJobManager;
    }

    /**
     * Sets up the notification channel and posts the persistent notification for the disconnected
     * state.
     */
    public static void injectNotificationMessageHelper(OktaApp instance, NotificationMessageHelper notificationMessageHelper) {
        instance.notificationMessageHelper = notificationMessageHelper;
    }

    public static void injectPlayServices(OktaApp instance, PlayServices playServices) {
        instance.playServices = playServices;
    }

    /**
     * Its flag decides whether onCreate registers the managed-profile listener.
     */
    public static void injectProfileInflationStorage(OktaApp instance, ProfileInflationStorage profileInflationStorage) {
        instance.profileInflationStorage = profileInflationStorage;
    }

    /**
     * Decides whether setupSsl replaces the default socket factory.
     */
    public static void injectServiceUtil(OktaApp instance, ServiceUtil serviceUtil) {
        instance.serviceUtil = serviceUtil;
    }

    /**
     * Supplies the enrolled-but-disconnected check in checkEnrollmentState.
     */
    public static void injectSignedInManager(OktaApp instance, SignedInManager signedInManager) {
        instance.signedInManager = signedInManager;
    }

    /**
     * Used to register the managed-profile listener when that flag is set.
     */
    public static void injectSpydrsafeDeviceAdminReceiver(OktaApp instance,
            SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver) {
        instance.spydrsafeDeviceAdminReceiver = spydrsafeDeviceAdminReceiver;
    }

    /**
     * Becomes the HttpsURLConnection default in setupSsl, so it must be set before that method
     * runs.
     */
    public static void injectSslSocketFactory(OktaApp instance, SSLSocketFactory sslSocketFactory) {
        instance.sslSocketFactory = sslSocketFactory;
    }
}
