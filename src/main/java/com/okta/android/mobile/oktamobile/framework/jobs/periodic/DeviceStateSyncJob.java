/*
 * Sends the device state to the server and, only after that request succeeds, asks the manager to
 * pull the policy profile, then reports the outcome of the whole chain as the job's result. The
 * two network stages finish on callbacks, so the callbacks and the blocking exec call meet at a
 * shared SynchronousQueue. Exec starts the first request, then waits on the queue for at most two
 * minutes; any missing result counts as failure.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.GenericNetworkResultCallBack;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Job that will send device state to the server and, upon a successful send, pull any new policy
 * profile data off the server.
 */
public class DeviceStateSyncJob extends SchedulableJob {

    /**
     * Used both as the log tag and as the job name in the metadata and in the job key set, so
     * renaming it changes the job's identity.
     */
    public static final String TAG = "DeviceStateSyncJob";
    public static final JobMetadata.JobType JOB_TYPE = JobMetadata.JobType.PERIODIC;
    /**
     * 24 hours expressed in milliseconds, i.e. 86,400,000.
     */
    private static final long RECURRENCE_FREQUENCY = TimeUnit.HOURS.toMillis(24);
    /**
     * Combined with the literal 2 passed to poll in exec, this gives a two-minute wait for the
     * sync chain.
     */
    private static final TimeUnit WAIT_TIME_UNIT = TimeUnit.MINUTES;
    /**
     * Runs once every 24 hours, replaces any already scheduled job with the same name, and runs
     * only when a network is available, since both stages are network calls.
     */
    public static final JobMetadata JOB_METADATA =
            new JobMetadata.Builder(TAG, JOB_TYPE)
                    .setPeriodic(RECURRENCE_FREQUENCY)
                    .setOverwriteExisting(true)
                    .setNetworkRequired(true)
                    .build();
    private final MIMClient mimClient;
    private final MIMManager mimManager;
    /**
     * SynchronousQueue keeps no elements, so offer hands a result over only while exec is blocked
     * in poll; an offer made at any other moment returns false and the value is dropped.
     */
    SynchronousQueue resultQueue;
    private HashSet jobKeySet;

    @Inject
    public DeviceStateSyncJob(MIMClient mimClient,
                       MIMManager mimManager) {
        this.mimClient = mimClient;
        this.mimManager = mimManager;
        this.resultQueue = new SynchronousQueue();
        jobKeySet = new HashSet(Arrays.asList(TAG));
    }

    @Override
    public Result exec(JobParams jobParams) {
        // Last stage of the chain: whichever of its two methods runs decides the job's result.
        GenericNetworkResultCallBack policyProfileCallBack = new GenericNetworkResultCallBack() {
            @Override
            public void onFailure(VolleyError error) {
                Log.d(TAG, "checkForPolicyProfile failure.");
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                resultQueue.offer(Result.FAILURE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "checkForPolicyProfile success.");
                resultQueue.offer(Result.SUCCESS);
            }
        };

        // The device state success handler puts nothing on the queue itself; it only starts the
        // profile pull, whose callback later provides the result.
        Response.Listener responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "Successfully sent device state to server. Now pulling policy profile.");
                mimManager.checkForPolicyProfile(policyProfileCallBack);
            }
        };

        // If sending the device state fails, the profile pull is skipped and the job ends in
        // FAILURE.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                resultQueue.offer(Result.FAILURE);
            }
        };

        Log.i(TAG, "Sending device state to server");
        mimClient.updateDeviceState(responseListener, errorListener);

        Result result = null;
        try {
            // Returns null if nothing arrives within two minutes.
            result = (Result) resultQueue.poll(2, WAIT_TIME_UNIT);
            Log.d(TAG, "Job result " + (result == null ? "null" : result));
        } catch (InterruptedException e) {
            Log.d(TAG, "Poll interrupted");
        }
        // A timeout (null result) or an interrupted wait both become FAILURE, so exec never
        // returns null.
        return result == null ? Result.FAILURE : result;
    }

    @Override
    public HashSet getJobKey() {
        return jobKeySet;
    }

}
