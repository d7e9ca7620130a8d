/*
 * Gets the current Firebase Cloud Messaging token and hands it to GcmRegistrationManager, as a
 * one-time job that needs network and may start almost at once. getFCMRegistrationToken turns the
 * asynchronous Firebase task into a blocking call: its completion listener puts one string into a
 * queue, and the calling thread polls that queue for up to one minute. exec then maps the outcome:
 * a missing Firebase instance or an empty token gives FAILURE, an update the manager rejects gives
 * RESCHEDULE, and an accepted update gives SUCCESS.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This job schedules and executes CM registration. The primary work is done in the
 * {@link #exec} method.
 */
public class CMRegistrationJob extends SchedulableJob {

    static final String TAG = CMRegistrationJob.class.getSimpleName();

    // 1. JobType and ExecutionWindow
    private static final JobMetadata.JobType JOB_TYPE = JobMetadata.JobType.ONE_TIME;
    private final GcmRegistrationManager gcmRegistrationManager;
    private final FirebaseMessaging firebaseMessaging;

    private HashSet jobKeySet;

    // 3 min in millis
    private static final long WINDOW_OPEN_TIME_MILLIS = TimeUnit.MINUTES.toMillis(3);

    // 2. JobMetadata With JobKey
    public static final JobMetadata JOB_METADATA =
            new JobMetadata.Builder(CMRegistrationJob.class.getSimpleName(),
                    JOB_TYPE)
                    .setNetworkRequired(true)
                    .setOneTimeExecutionWindow(1, WINDOW_OPEN_TIME_MILLIS)
                    .setOverwriteExisting(true)
                    .setBackoffCriteria(TimeUnit.MINUTES.toMillis(1), JobMetadata.BackoffPolicy.EXPONENTIAL)
                    .build();

    @Inject
    public CMRegistrationJob(
            DeviceInfoCollector deviceInfoCollector,
            GcmRegistrationManager gcmRegistrationManager,
            FirebaseMessaging firebaseMessaging) {
        this.gcmRegistrationManager = gcmRegistrationManager;
        this.firebaseMessaging = firebaseMessaging;
        // This key set holds one element, the class simple name, which is the same string used as
        // the metadata name.
        jobKeySet = new HashSet<String>(Arrays.asList(CMRegistrationJob.class.getSimpleName()));
    }

    private String getFCMRegistrationToken() {
        // The result is "" when the task fails or the wait is interrupted, and null when the
        // minute passes with no answer, because poll returns null on timeout.
        String token = "";
        final LinkedBlockingQueue<String> tokenQueue = new LinkedBlockingQueue<>();

        final OnCompleteListener<String> listener = task -> {
            String fcmToken = "";
            // A failed task still offers a value, so the poller is released at once instead of
            // waiting out the full minute.
            if (!task.isSuccessful()) {
                Log.w(TAG, "Token retrieval failed.", task.getException());
            } else {
                // Get new FCM registration token
                fcmToken = task.getResult();
                Log.d(TAG, "Token retrieved");
            }

            // The queue keeps the token until it is polled, even if no poller is waiting yet. A token
            // that arrives after the one-minute timeout is dropped.
            tokenQueue.offer(fcmToken);
        };

        firebaseMessaging.getToken()
                .addOnCompleteListener(listener);

        // Wait up to one minute for the listener to hand over the token
        try {
            token = tokenQueue.poll(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while retrieving device token.", e);
            token = "";
        }

       return token;
    }

    @Override
    public Result exec(JobParams params) {
        // This check runs before the token request, because getFCMRegistrationToken calls getToken
        // on firebaseMessaging.
        if (firebaseMessaging == null) {
            Log.e(TAG, "FirebaseMessaging is null");
            return Result.FAILURE;
        }

        final String token = getFCMRegistrationToken();
        // StringUtils.isEmpty is true for both null and "", so a timeout, a failed task and an
        // interruption all lead to FAILURE.
        if (!StringUtils.isEmpty(token)) {
            Log.d(TAG, "Received and register FCM Token");
            // A token that was received but not accepted by the registration manager gives
            // RESCHEDULE, not FAILURE.
            if (!gcmRegistrationManager.updateRegistrationId(token)) {
                return Result.RESCHEDULE;
            }
        } else {
            return Result.FAILURE;
        }

        return Result.SUCCESS;
    }

    @Override
    public HashSet getJobKey() {
        return jobKeySet;
    }
}
