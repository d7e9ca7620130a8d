/*
 * Runs a check-in with the server, either daily through JOB_DAILY_CHECKIN_METADATA or on demand
 * through JOB_PUSH_CHECKIN_METADATA; getJobKey maps both tags to this class. exec returns SUCCESS
 * without any work when the device is not enrolled. Otherwise it starts a check-in with itself as
 * the CheckInCallback and blocks for up to two minutes on a SynchronousQueue that onCheckInDone
 * and onCheckInFailed feed. A failure or a timeout becomes FAILURE for periodic runs or null
 * params, and RESCHEDULE for one-time runs.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.CheckInCallback;
import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CommandCheckInJob extends SchedulableJob implements CheckInCallback {

    public static final String TAG = CommandCheckInJob.class.getSimpleName();

    /**
     * 24 hours, or 86400000 ms, the period of the daily check-in.
     */
    private static final long RECURRENCE_FREQUENCY = TimeUnit.HOURS.toMillis(24);

    private static final TimeUnit WAIT_TIME_UNIT = TimeUnit.MINUTES;

    /**
     * JobMetadata object holding driver configuration for periodic check in
     * with Okta server.
     */
    public static final JobMetadata JOB_DAILY_CHECKIN_METADATA =
            new JobMetadata.Builder("PeriodicCommandCheckInJob", JobMetadata.JobType.PERIODIC)
                    .setPeriodic(RECURRENCE_FREQUENCY)
                    .setOverwriteExisting(true)
                    .setNetworkRequired(true)
                    .build();

    /**
     * On-demand check-in: window from 1000 to 30000, exponential backoff from 30000, and no
     * overwrite requested, unlike the daily job.
     */
    public static final JobMetadata JOB_PUSH_CHECKIN_METADATA =
            new JobMetadata.Builder("PushCommandCheckInJob", JobMetadata.JobType.ONE_TIME)
                    .setOneTimeExecutionWindow(1000, 30000)
                    .setBackoffCriteria(30000, JobMetadata.BackoffPolicy.EXPONENTIAL)
                    .setOverwriteExisting(false)
                    .setNetworkRequired(true)
                    .build();

    private final CheckinExecutorWrapper checkinExecutorWrapper;

    private final EnrollmentStateCollector enrollmentState;

    private final CommandManager commandManager;

    /**
     * Starts as the injected JobParams and is replaced by each non-null params passed to exec; the
     * failure callback reads it to choose its result.
     */
    JobParams jobParams;

    /**
     * A capacity-free handoff: a callback result is taken only while exec is waiting in poll, and
     * is dropped after the two-minute timeout.
     */
    SynchronousQueue resultQueue;

    private HashSet jobKeySet;

    @Inject
    public CommandCheckInJob(CheckinExecutorWrapper checkinExecutorWrapper,
                             JobParams jobParams,
                             EnrollmentStateCollector enrollmentState,
                             CommandManager commandManager) {
        this.checkinExecutorWrapper = checkinExecutorWrapper;
        this.jobParams = jobParams;
        this.enrollmentState = enrollmentState;
        this.commandManager = commandManager;
        resultQueue = new SynchronousQueue();
        // Both the periodic and the push tags map to this job.
        jobKeySet = new HashSet(Arrays.asList("PeriodicCommandCheckInJob", "PushCommandCheckInJob"));
    }

    /**
     * Null params or a periodic run give FAILURE, and only a non-periodic run gives RESCHEDULE;
     * for example, a push run whose check-in fails asks to be rescheduled.
     */
    private Result getFailureEnum(JobParams params) {
        return (params == null) ? Result.FAILURE : (params.isPeriodic() ? Result.FAILURE : Result.RESCHEDULE);
    }

    @Override
    public Result exec(JobParams params) {
        if(params != null) {
            Log.i(TAG, String.format("Initiating %s checkIn with server :: %s", params.getTag(), params.isPeriodic()));
            // Stored before doCheckin so that onCheckInFailed and the timeout fallback judge
            // failure by this run's params.
            jobParams = params;
        }
        // An unenrolled device counts as done, and no check-in is started.
        if (!enrollmentState.isDeviceEnrolled()) {
            Log.w(TAG, "Device is not enrolled, check in not required!!!!");
            return Result.SUCCESS;
        }
        Result result = null;
        checkinExecutorWrapper.doCheckin(this);
        try {
            // Returns null if neither callback delivers a result within two minutes.
            result = (Result) resultQueue.poll(2, WAIT_TIME_UNIT);
            Log.d(TAG, "Job result " + (result == null ? "null" : result));
        } catch(InterruptedException ie) {
            Log.d(TAG, "Poll interrupted");
        }
        // The fallback uses the field rather than the argument, so exec(null) falls back to the
        // injected params.
        return result != null ? result : getFailureEnum(jobParams);
    }

    @Override
    public HashSet getJobKey() {
        return jobKeySet;
    }

    @Override
    public void onCheckInDone() {
        Log.d(TAG, "onCheckInDone!!!!");
        // Removes this job as a listener from commandManager and then hands SUCCESS to the waiting
        // exec.
        commandManager.unregisterListener(this);
        resultQueue.offer(Result.SUCCESS);
    }

    @Override
    public void onCheckInFailed(VolleyError error) {
        Log.d(TAG, "onCheckInFailed!!!!");
        commandManager.unregisterListener(this);
        // The failure result comes from the stored jobParams, so it follows the same
        // periodic-or-not rule as a timeout.
        resultQueue.offer(getFailureEnum(jobParams));
    }

}
