/*
 * Periodically starts the ClipboardService so that device trust monitoring keeps running in the
 * background. Exec does no checks and always reports success after asking the service to start.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.backgroundjob.SchedulableJob;
import com.okta.lib.android.common.utilities.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This class is a {@link SchedulableJob} that periodically makes sure the device trust
 * service is running in the background.
 */
public class DeviceTrustRegisterListenerJob extends SchedulableJob {
    /**
     * Used only for logging; the scheduled job name and the job key are the different string
     * "DeviceTrustListenerJob".
     */
    private final static String TAG =
            "DeviceTrustRegisterListenerJob";
    private static final JobMetadata.JobType JOB_TYPE =
            JobMetadata.JobType.PERIODIC;
    /**
     * 15 minutes in milliseconds, i.e. 900,000.
     */
    private static final long RECURRENCE_FREQUENCY =
            TimeUnit.MINUTES.toMillis(15);
    /**
     * No network is required because the job only starts a local service.
     */
    public static final JobMetadata JOB_METADATA =
            new JobMetadata.Builder(
                    "DeviceTrustListenerJob", JOB_TYPE)
                    .setPeriodic(RECURRENCE_FREQUENCY)
                    .setOverwriteExisting(true)
                    .setNetworkRequired(false)
                    .build();
    private final Context context;
    private HashSet jobKeySet;

    @Inject
    public DeviceTrustRegisterListenerJob(Context context) {
        this.context = context;
        // The key must match the name given in JOB_METADATA so that the scheduler can relate the
        // two.
        jobKeySet = new HashSet(Collections.singletonList("DeviceTrustListenerJob"));
    }

    @Override
    public Result exec(JobParams jobParams) {
        Log.i(TAG, "Making sure device trust service is active");
        ClipboardService.startService(context);
        // Returns SUCCESS whatever startService does, so a failed start is not reported to the
        // scheduler.
        return Result.SUCCESS;
    }

    @Override
    public HashSet getJobKey() {
        return jobKeySet;
    }
}
