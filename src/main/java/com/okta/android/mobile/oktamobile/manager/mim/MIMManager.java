/*
 * Drives this device's enrollment with the server through MIMClient and keeps the related flags in
 * shared preferences. enroll marks the stored state ENROLLING. On the reply it either records the
 * enrollment, reports device state, schedules periodic jobs and starts the work-profile or other
 * follow-up, or it records the failure. In both cases the outcome is passed to each listener
 * returned by the inherited getListeners, through the MIMEnrollmentCallback methods. checkout
 * clears the checked-in flag that isCheckedIn and setCheckedIn share. Policy profile pulls are
 * gated by a retry counter in preferences: a successful pull deletes it and a failed pull lowers
 * it.
 */
package com.okta.android.mobile.oktamobile.manager.mim;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.GenericNetworkResultCallBack;
import com.okta.android.mobile.oktamobile.callbackinterface.MIMEnrollmentCallback;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.AfwDeviceStatusSyncJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceStateSyncJob;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.NetworkCacheManager;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

/**
 * The class both implements MIMEnrollmentCallback and fans each callback out to its listeners, so
 * it can act as a callback itself and also relay outcomes to others.
 */
public class MIMManager extends NetworkCacheManager implements MIMEnrollmentCallback {
    private static final String TAG = "MIMManager";

    private final Context context;
    private final MIMClient mimClient;
    private final MobileJobManager mobileJobManager;
    private final MIMEnrollmentInfo mimEnrollmentInfo;
    private final CommonPreferences prefs;
    private final EnrollmentStateCollector enrollmentStateCollector;
    private final EnrollmentStateStorage enrollmentStateStorage;
    private final DelAuthCredsCacheManager delAuthCredsCacheManager;

    @Inject
    public MIMManager(Clock clock, MIMClient mimClient, MIMEnrollmentInfo mimEnrollmentInfo,
                      DelAuthCredsCacheManager delAuthCredsCacheManager,
                      MobileJobManager mobileJobManager,
                      EnrollmentStateStorage enrollmentStateStorage,
                      EnrollmentStateCollector enrollmentStateCollector,
                      @Named("OktaMobile_SharedPreferences") CommonPreferences prefs,
                      Context context) {
        super(clock);
        this.mimClient = mimClient;
        this.mimEnrollmentInfo = mimEnrollmentInfo;
        this.delAuthCredsCacheManager = delAuthCredsCacheManager;
        this.mobileJobManager = mobileJobManager;
        this.enrollmentStateStorage = enrollmentStateStorage;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.prefs = prefs;
        this.context = context;
    }

    /**
     * Pulls policy profiles only while a positive retry count is stored; otherwise it reports
     * success at once with an empty JSONObject. Example: with a count of 2, a failed pull lowers
     * it to 1 and the next check pulls again. A successful pull deletes the key, so later checks
     * report empty success without any network call.
     */
    public void checkForPolicyProfile(final GenericNetworkResultCallBack callBack) {

        // Both conditions must hold: the key must exist and its value must be above zero. A stored
        // 0 or a negative value therefore skips the pull exactly like a missing key.
        if (prefs.doesKeyExist("pullPolicyProfileRetryCount") &&
                prefs.getInt("pullPolicyProfileRetryCount", 0) > 0) {

            pullPolicyProfiles(callBack);

        } else {

            // A null callback is accepted, and the check then ends silently.
            if (callBack != null) {
                callBack.onSuccess(new JSONObject());
            }
        }
    }

    public void checkout() {
        // The local flag is cleared before the request is sent, so it reads false even if the
        // server call fails. The response only ever gets logged.
        setCheckedIn(false);
        mimClient.checkout(
                mimEnrollmentInfo.getId(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "checkout successfully");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Error checkout " + error.toString());
                    }
                }
        );
    }

    public void enroll() {
        // Stored as ENROLLING before the request, so state readers can see an enrollment in flight
        // until one of the two callbacks replaces it.
        enrollmentStateStorage.setState(EnrollmentStateStorage.State.ENROLLING);
        mimClient.enroll(
                enrollmentResObj -> {
                    Log.d(TAG, "enroll! Enrollment object received from server: " +
                            enrollmentResObj.toString());
                    // The enrolled flag and the raw server JSON are saved before the state turns
                    // ENROLLED. Anything that reacts to ENROLLED therefore already finds the
                    // enrollment data.
                    mimEnrollmentInfo.setDeviceEnrolled(true);
                    mimEnrollmentInfo.setEnrollmentData(enrollmentResObj.toString());
                    enrollmentStateStorage.setState(EnrollmentStateStorage.State.ENROLLED);
                    // The device-state report runs without waiting: its success or failure is only
                    // logged. It does not change the enrollment state or delay the listener
                    // notification below.
                    mimClient.updateDeviceState(
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.i(TAG, "Successfully sent device state to server after enrolling");

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                                    Log.e(TAG, "Failed to send device state to server after enrolling");
                                }
                            });

                    // Schedule device state sync job
                    mobileJobManager.schedule("DeviceStateSyncJob", DeviceStateSyncJob.JOB_METADATA);

                    // Schedule command check in job
                    mobileJobManager.schedule("PeriodicCommandCheckInJob",
                            CommandCheckInJob.JOB_DAILY_CHECKIN_METADATA);

                    // Determine enrollment type
                    if (enrollmentStateCollector.isWorkProfile()) {

                        // Schedule continuous afw status polling job
                        mobileJobManager.schedule("AfwDeviceStatusSyncJob",
                                AfwDeviceStatusSyncJob.JOB_METADATA);

                        // Register the afw content observer service
                        Intent afwIntent = new Intent(context, ContentObserverService.class);
                        // This action string tells ContentObserverService which registration to
                        // perform, and the service must handle the same literal.
                        afwIntent.setAction("register_afw_contentobserver");
                        context.startService(afwIntent);

                    } else {

                        // Upload del auth creds outside the work profile
                        delAuthCredsCacheManager.uploadCreds();
                    }

                    // Listeners are told about success only after the jobs are scheduled and the
                    // follow-up for the enrollment type has been started. They are not told after
                    // the device-state report completes.
                    onSuccessfullyEnrolled();
                },
                error -> {
                    Log.d(TAG, "enroll! Enrollment Failed");
                    enrollmentStateStorage.setState(EnrollmentStateStorage.State.ENROLLMENT_FAILED);
                    // A network-level error is reported as a timeout, and any other error is
                    // logged and reported as a failure. Both paths first store ENROLLMENT_FAILED.
                    if (VolleyErrorHelper.isNetworkError(error)) {
                        onEnrollmentTimeout();
                    } else {
                        VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                        onEnrollmentFailed();
                    }
                });
    }

    public boolean isCheckedIn() {
        // Reads false when the flag was never written.
        return prefs.getBoolean("deviceCheckedIn", false);
    }

    @Override
    public void onEnrollmentFailed() {
        // The list is cast without a check, so each listener must implement MIMEnrollmentCallback.
        // Otherwise the loop throws a ClassCastException when it reaches that element.
        for(MIMEnrollmentCallback callback : (List<MIMEnrollmentCallback>) getListeners()) {
            callback.onEnrollmentFailed();
        }
    }

    @Override
    public void onEnrollmentTimeout() {
        for(MIMEnrollmentCallback callback : (List<MIMEnrollmentCallback>) getListeners()) {
            callback.onEnrollmentTimeout();
        }
    }

    @Override
    public void onSuccessfullyEnrolled() {
        for(MIMEnrollmentCallback callback : (List<MIMEnrollmentCallback>) getListeners()) {
            callback.onSuccessfullyEnrolled();
        }
    }

    /**
     * Sends the stored enrollment id with the request. The retry counter read by
     * checkForPolicyProfile is updated here: removed on success, lowered on failure.
     */
    public void pullPolicyProfiles(final GenericNetworkResultCallBack callBack) {

        Log.d(TAG, "Pulling policy profiles from server");

        mimClient.pullPolicyProfiles(
                mimEnrollmentInfo.getId(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "policy profile pull request successful");
                        // Deleting the key, rather than setting it to zero, makes doesKeyExist
                        // false in checkForPolicyProfile.
                        prefs.removeKey("pullPolicyProfileRetryCount");
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "policy profile pull request failure " + error.toString());

                        // Lowers the count by one but never below zero. Example: 3 becomes 2, 1
                        // becomes 0, and 0 stays 0, because the write is skipped.
                        int currCount = prefs.getInt("pullPolicyProfileRetryCount", 0);
                        if (currCount > 0) {

                            currCount--;
                            prefs.set("pullPolicyProfileRetryCount", currCount);
                        }
                        // The error goes to the callback when one is given. Without a callback it
                        // is logged in detail so it is not lost.
                        if (callBack != null) {
                            callBack.onFailure(error);
                        } else {
                            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                        }
                    }
                }
        );
    }


    public void setCheckedIn(boolean isCheckedIn) {
        // Persisted under deviceCheckedIn, the key that isCheckedIn reads with a default of false.
        prefs.set("deviceCheckedIn", isCheckedIn);
    }
}
