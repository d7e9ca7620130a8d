package com.okta.android.mobile.oktamobile.gcm;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.CMRegistrationJob;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Keeps the push (FCM) token known to the servers: the MDM enrollment and, when device trust is
 * on, the app's device trust registration.
 */
public class GcmRegistrationManager {
    private static final String TAG = GcmRegistrationManager.class.getSimpleName();

    private final MIMEnrollmentInfo mimEnrollmentInfo;
    private final MIMClient mimClient;
    private final GcmRegistrationStorage gcmRegistrationStorage;
    private final MobileJobManager mobileJobManager;
    private final AppRegistrationManager appRegistrationManager;
    private final DeviceTrustUtil deviceTrustUtil;
    private final OrgSettingsManager orgSettingsManager;
    private final ConcurrencyFactory concurrencyFactory;

    @Inject
    public GcmRegistrationManager(MIMEnrollmentInfo mimEnrollmentInfo, MIMClient mimClient,
                                  GcmRegistrationStorage gcmRegistrationStorage,
                                  MobileJobManager mobileJobManager,
                                  AppRegistrationManager appRegistrationManager,
                                  DeviceTrustUtil deviceTrustUtil,
                                  OrgSettingsManager orgSettingsManager,
                                  ConcurrencyFactory concurrencyFactory) {
        this.mimEnrollmentInfo = mimEnrollmentInfo;
        this.mimClient = mimClient;
        this.gcmRegistrationStorage = gcmRegistrationStorage;
        this.mobileJobManager = mobileJobManager;
        this.appRegistrationManager = appRegistrationManager;
        this.deviceTrustUtil = deviceTrustUtil;
        this.orgSettingsManager = orgSettingsManager;
        this.concurrencyFactory = concurrencyFactory;
    }

    /**
     * Schedules the token registration job when there is no token yet, or when an enrolled
     * device's MDM server has not been given it.
     */
    public void checkRegistrationId() {
        boolean noToken = TextUtils.isEmpty(gcmRegistrationStorage.getRegistrationId());
        if (noToken || (mimEnrollmentInfo.isDeviceEnrolled()
                && !gcmRegistrationStorage.wasServerUpdated())) {
            Log.i(TAG, "Scheduling push token registration");
            scheduleRegistration();
        }
    }

    /**
     * Schedules the token registration job, which sends the current token again.
     */
    public void scheduleRegistration() {
        mobileJobManager.schedule("CMRegistrationJob", CMRegistrationJob.JOB_METADATA);
    }

    /**
     * Stores the token and sends it where it is needed. Blocks the calling thread, so it must not
     * run on the main thread.
     *
     * @return false when a server could not be updated and it should be tried again
     */
    public boolean updateRegistrationId(String token) {
        gcmRegistrationStorage.setRegistrationId(token);
        boolean updated = true;
        if (mimEnrollmentInfo.isDeviceEnrolled() && !gcmRegistrationStorage.wasServerUpdated()) {
            updated = mimClient.updatePushToken(mimEnrollmentInfo.getId(), token);
            gcmRegistrationStorage.setServerWasUpdated(updated);
            Log.i(TAG, "Push token sent to the MDM server: " + updated);
        }
        return updateDeviceTrustRegistration(token) && updated;
    }

    /**
     * @return true when done or not needed (device trust off, or the app not registered)
     */
    private boolean updateDeviceTrustRegistration(String token) {
        final CountDownLatch latch = concurrencyFactory.generateCountDownLatch(1);
        final AtomicBoolean deviceTrustOn = new AtomicBoolean(false);
        orgSettingsManager.evaluateFeatureFlags(new FeatureFlagEvaluateCallback() {
            @Override
            public void onFailure() {
                latch.countDown();
            }

            @Override
            public void onFeatureFlagsEvaluated(boolean featureFlagEnabled) {
                deviceTrustOn.set(featureFlagEnabled);
                latch.countDown();
            }
        }, FeatureFlag.DEVICE_TRUST_FEATURE_FLAG_EVALUATOR, true);
        try {
            if (!latch.await(30, TimeUnit.SECONDS)) {
                Log.w(TAG, "Timed out evaluating the device trust feature flag");
                return false;
            }
            if (!deviceTrustOn.get()) {
                return true;
            }
            appRegistrationManager.getJwtKeyAlias();
        } catch (DeviceTrustException e) {
            Log.i(TAG, "App not registered for device trust, nothing to update");
            return true;
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted waiting for the device trust feature flag", e);
            return false;
        }
        try {
            return appRegistrationManager.updateAppRegistration(
                    deviceTrustUtil.collectDeviceInformation(token)).get();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update the device trust registration", e);
            return false;
        }
    }
}
