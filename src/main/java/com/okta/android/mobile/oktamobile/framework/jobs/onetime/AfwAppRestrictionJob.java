/*
 * Schedules a one-time background job that needs network and, on a work-profile device, asks
 * ConfigurationManager to retry app restrictions that failed before. The scheduler is given
 * JOB_METADATA and the key from getJobKey, then calls exec. exec checks the profile first and only
 * then runs the retry, and it maps the outcome to a Result. The two injected collaborators are the
 * only state, and they are set once in the constructor.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This job retries failed app restrictions when running in a work profile.
 * The primary work is in {@link ConfigurationManager#retryFailedAppRestrictions()} method.
 */
public class AfwAppRestrictionJob extends SchedulableJob {

    /**
     * Log tag; it is the same class simple name that is used as the metadata name and as the job
     * key.
     */
    static final String TAG = AfwAppRestrictionJob.class.getSimpleName();

    // 1. JobType and ExecutionWindow
    private static final JobMetadata.JobType JOB_TYPE = JobMetadata.JobType.ONE_TIME;

    private final ConfigurationManager configurationManager;
    private final EnrollmentStateCollector enrollmentState;

    private HashSet jobKeySet;

    // 15 minutes in millis
    private static final long START_TIME_MILLIS = TimeUnit.MINUTES.toMillis(15);
    /**
     * The window closes 3 minutes after it opens: it starts at 15 minutes (900000 ms) and ends at
     * 18 minutes (1080000 ms).
     */
    private static final long WINDOW_OPEN_TIME_MILLIS = START_TIME_MILLIS + TimeUnit.MINUTES.toMillis(3);


    // 2. JobMetadata With JobKey
    public static final JobMetadata JOB_METADATA =
            new JobMetadata.Builder(AfwAppRestrictionJob.class.getSimpleName(),
                    JOB_TYPE)
                    .setNetworkRequired(true)
                    .setOneTimeExecutionWindow(START_TIME_MILLIS, WINDOW_OPEN_TIME_MILLIS)
                    .setOverwriteExisting(true)
                    .setBackoffCriteria(TimeUnit.MINUTES.toMillis(1), JobMetadata.BackoffPolicy.EXPONENTIAL)
                    .build();

    @Inject
    public AfwAppRestrictionJob(ConfigurationManager configurationManager, EnrollmentStateCollector enrollmentState) {
        this.configurationManager = configurationManager;
        this.enrollmentState = enrollmentState;
        // This set holds one element, the class simple name, which is the same string given to the
        // JobMetadata builder, so the key and the metadata name for this job match.
        jobKeySet = new HashSet<String>(Collections.singletonList(AfwAppRestrictionJob.class.getSimpleName()));
    }

    @Override
    public Result exec(JobParams params) {
        // Outside a work profile the retry is never attempted, and the job ends with FAILURE
        // rather than RESCHEDULE.
        if (!enrollmentState.isWorkProfile()) {
            Log.d(TAG, "Not in work profile, exit job!!!");
            return Result.FAILURE;
        }

        // A false answer from the retry maps to RESCHEDULE, and a true answer falls through to
        // SUCCESS.
        if (!configurationManager.retryFailedAppRestrictions()) {
            Log.e(TAG, "AfwAppRestrictionJob is RESCHEDULE as retryFailedAppRestrictions failed");
            return Result.RESCHEDULE;
        }
        return Result.SUCCESS;
    }


    @Override
    public HashSet getJobKey() {
        // Every call returns the same set instance that the constructor built.
        return jobKeySet;
    }
}
