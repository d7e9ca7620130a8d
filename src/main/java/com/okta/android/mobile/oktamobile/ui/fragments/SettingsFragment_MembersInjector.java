/*
 * Provides one static setter for each injected SettingsFragment field, each assigning the given
 * dependency straight to that field of the given instance. The class is abstract and declares
 * Dagger's MembersInjector for SettingsFragment; it sits in the fragment's package because the
 * @Inject fields are package-private. The setters check nothing for null, can be called in any
 * order, and each overwrites any earlier value of its field.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.utilities.AnalyticsUtil;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import dagger.MembersInjector;

/**
 * Being abstract, it is used through its static setters rather than as an instance.
 */
public abstract class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    /**
     * Sets the collector that beginUnenrollment asks whether the device is a work profile.
     */
    public static void injectEnrollmentState(SettingsFragment instance,
            EnrollmentStateCollector enrollmentState) {
        instance.enrollmentState = enrollmentState;
    }

    public static void injectDeviceInfoCollector(SettingsFragment instance,
            DeviceInfoCollector deviceInfoCollector) {
        instance.deviceInfoCollector = deviceInfoCollector;
    }

    public static void injectMimEnrollmentInfo(SettingsFragment instance,
            MIMEnrollmentInfo mimEnrollmentInfo) {
        instance.mimEnrollmentInfo = mimEnrollmentInfo;
    }

    public static void injectEnrollmentManager(SettingsFragment instance,
            EnrollmentManager enrollmentManager) {
        instance.enrollmentManager = enrollmentManager;
    }

    public static void injectEnrollmentStateStorage(SettingsFragment instance,
            EnrollmentStateStorage enrollmentStateStorage) {
        instance.enrollmentStateStorage = enrollmentStateStorage;
    }

    public static void injectTouchSettingStorage(SettingsFragment instance,
            TouchSettingStorage touchSettingStorage) {
        instance.touchSettingStorage = touchSettingStorage;
    }

    public static void injectEncryptedTokenStorage(SettingsFragment instance,
            EncryptedTokenStorage encryptedTokenStorage) {
        instance.encryptedTokenStorage = encryptedTokenStorage;
    }

    /**
     * Sets the store whose token the fingerprint switch encrypts and whose hasToken result picks
     * the PIN path.
     */
    public static void injectCachedApiTokenStorage(SettingsFragment instance,
            CachedApiTokenStorage cachedApiTokenStorage) {
        instance.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    /**
     * Sets the manager the fragment registers with in onResume and unregisters from in onPause.
     */
    public static void injectMimPermissionCheckerManager(SettingsFragment instance,
            MIMPermissionCheckerManager mimPermissionCheckerManager) {
        instance.mimPermissionCheckerManager = mimPermissionCheckerManager;
    }

    public static void injectAnalyticsUtil(SettingsFragment instance, AnalyticsUtil analyticsUtil) {
        instance.analyticsUtil = analyticsUtil;
    }

    public static void injectPlayServices(SettingsFragment instance, PlayServices playServices) {
        instance.playServices = playServices;
    }

    public static void injectOrgSettingsManager(SettingsFragment instance,
            OrgSettingsManager orgSettingsManager) {
        instance.orgSettingsManager = orgSettingsManager;
    }

    /**
     * Sets the runner the fragment uses to move between background encryption and UI updates.
     */
    public static void injectThreadRunner(SettingsFragment instance, ThreadRunner threadRunner) {
        instance.threadRunner = threadRunner;
    }

    public static void injectMetricTracker(SettingsFragment instance, MetricTracker metricTracker) {
        instance.metricTracker = metricTracker;
    }

    public static void injectOmmUtil(SettingsFragment instance, OMMUtil ommUtil) {
        instance.ommUtil = ommUtil;
    }

    /**
     * Sets the helper behind every fingerprint check, encryption and data clear in the fragment.
     */
    public static void injectRxFingerprintUtil(SettingsFragment instance,
            RxFingerprintUtil rxFingerprintUtil) {
        instance.rxFingerprintUtil = rxFingerprintUtil;
    }
}
