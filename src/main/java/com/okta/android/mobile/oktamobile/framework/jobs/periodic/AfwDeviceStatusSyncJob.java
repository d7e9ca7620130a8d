/*
 * Background job that makes sure the server has been told the device's work-profile status,
 * retrying across runs. Each exec counts attempts in the shared preferences under
 * "max_afwstatus_sync_retry" and returns FAILURE once the stored count exceeds 10. It clears the
 * counter when the server was already told or when the update succeeds. When a device id is
 * available, it starts an asynchronous status update and blocks the job thread for up to one
 * minute on a SynchronousQueue that the network callbacks feed.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.GenericNetworkResultCallBack;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;

public class AfwDeviceStatusSyncJob extends SchedulableJob {

    public static final String TAG = AfwDeviceStatusSyncJob.class.getSimpleName();

    public static final JobMetadata.JobType JOB_TYPE = JobMetadata.JobType.EXACT;

    public static final JobMetadata.BackoffPolicy BACKOFF_POLICY = JobMetadata.BackoffPolicy.LINEAR;

    private static final TimeUnit WAIT_TIME_UNIT = TimeUnit.MINUTES;

    /**
     * An exact job with overwrite requested and linear backoff from 30000, so a rescheduled run
     * advances the counter read in exec.
     */
    public static final JobMetadata JOB_METADATA =
            new JobMetadata.Builder("AfwDeviceStatusSyncJob", JOB_TYPE)
                    .setExact(10000)
                    .setOverwriteExisting(true)
                    .setBackoffCriteria(30000, BACKOFF_POLICY)
                    .build();

    private final DeviceIdManager deviceIdManager;

    private final AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager;

    private final CommonPreferences prefs;

    /**
     * A SynchronousQueue has no capacity, so a callback's offer is taken only while exec is
     * blocked in poll; a result arriving after the one-minute timeout is dropped.
     */
    SynchronousQueue resultQueue;

    private HashSet jobKeySet;

    @Inject
    public AfwDeviceStatusSyncJob(DeviceIdManager deviceIdManager,
                                  AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager,
                                  @Named("OktaMobile_SharedPreferences") CommonPreferences prefs) {
        this.deviceIdManager = deviceIdManager;
        this.afwDeviceStatusUpdateManager = afwDeviceStatusUpdateManager;
        this.prefs = prefs;
        resultQueue = new SynchronousQueue();
        jobKeySet = new HashSet(Arrays.asList("AfwDeviceStatusSyncJob"));
    }

    @Override
    public Result exec(JobParams params) {
        Result result = null;
        // Starts at 0; the runs that see 0 through 10 each attempt an update, 11 attempts in all,
        // and the run that sees 11 returns FAILURE.
        int count = prefs.getInt("max_afwstatus_sync_retry", 0);
        Log.d(TAG, "Job execution started!!! Current attempt: " + count);
        if(count > 10) {
            Log.e(TAG, "Max retry count of 10 hit");
            // Removing the key resets the count, so a later run starts again from 0.
            prefs.removeKey("max_afwstatus_sync_retry");
            result = Result.FAILURE;
        } else if(afwDeviceStatusUpdateManager.wasServerTold()) {
            Log.d(TAG, "Server has already been notified");
            prefs.removeKey("max_afwstatus_sync_retry");
            result = Result.SUCCESS;
        } else {
            // The attempt is counted before the network call, so an attempt that ends in a timeout
            // or an interrupt still uses up one of the 11 tries.
            prefs.set("max_afwstatus_sync_retry", ++count);
            Log.i(TAG, "Checking for afw device id");
            String id = deviceIdManager.fetchDeviceIdAndStoreIt();
            // With no device id, the job asks for a reschedule without contacting the server, and
            // the counter has already advanced.
            if(TextUtils.isEmpty(id)) {
                result = Result.RESCHEDULE;
            } else {
                // The callbacks map a server success to SUCCESS and any Volley failure to
                // RESCHEDULE, handing the value to exec through the queue.
                afwDeviceStatusUpdateManager.updateDeviceStatus(new GenericNetworkResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d(TAG, "Server updated successfully");
                        resultQueue.offer(SchedulableJob.Result.SUCCESS);
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        Log.d(TAG, "Server update failed");
                        resultQueue.offer(SchedulableJob.Result.RESCHEDULE);
                    }
                });
                try {
                    // Returns null when no callback result arrives within one minute.
                    result = (Result) resultQueue.poll(1, WAIT_TIME_UNIT);
                    Log.d(TAG, "Job result " + (result == null ? "null" : result));
                } catch (InterruptedException ie) {
                    Log.d(TAG, "Poll interrupted");
                }
                // The counter is cleared only on SUCCESS; a RESCHEDULE keeps it, so the next run
                // continues counting toward the limit.
                if(result != null && result == Result.SUCCESS) {
                    prefs.removeKey("max_afwstatus_sync_retry");
                }
            }
        }
        // A timeout or an interrupt leaves result null, which maps to RESCHEDULE.
        return result != null ? result : Result.RESCHEDULE;
    }

    @Override
    public HashSet getJobKey() {
        return jobKeySet;
    }

}
