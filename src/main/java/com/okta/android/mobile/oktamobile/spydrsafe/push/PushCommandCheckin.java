/*
 * Turns a checkin push command into background work: execute does not contact the server itself
 * but hands a one-time check-in job to MobileJobManager, which runs it later.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.push;

import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * The "checkin" push command: the server has commands waiting, so a one-time check-in job is
 * scheduled.
 */
public class PushCommandCheckin implements IPushCommand {
    private static final String TAG = PushCommandCheckin.class.getSimpleName();

    private final MobileJobManager mobileJobManager;

    @Inject
    public PushCommandCheckin(MobileJobManager mobileJobManager) {
        this.mobileJobManager = mobileJobManager;
    }

    @Override
    public void execute() {
        Log.i(TAG, "Scheduling a check-in for a push message");
        // The job is queued under the name PushCommandCheckInJob with the push-specific metadata
        // from CommandCheckInJob.
        mobileJobManager.schedule("PushCommandCheckInJob",
                CommandCheckInJob.JOB_PUSH_CHECKIN_METADATA);
    }
}
