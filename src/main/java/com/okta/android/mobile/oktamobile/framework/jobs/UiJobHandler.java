package com.okta.android.mobile.oktamobile.framework.jobs;

import android.os.Handler;
import android.os.Looper;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.common.utilities.Log;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * A handler for UIJobs.
 */
public class UiJobHandler implements JobCallback {
    private static final String TAG = "UiJobHandler";

    private final Clock clock;

    /**
    * The job map currently available as active. These jobs may
    * or may not be running.
    */
    public HashMap activeJobMap;

    /**
    * The suspended job map
    */
    public HashMap suspendedJobMap;

    /**
    * A handler used to process jobs on the UI thread
    */
    public Handler handler;

    /**
     * Create a new job handler.
     *
     * @param clock A clock used to determine current time
     */
    @Inject
    public UiJobHandler(final Clock clock) {
        this.clock = clock;
        // The main looper makes every job run on the UI thread, whichever thread called runJob.
        this.handler = new Handler(Looper.getMainLooper());
        this.activeJobMap = new HashMap<>();
        this.suspendedJobMap = new HashMap<>();
    }

    /**
    * Kill all the active jobs
    */
    private void killActiveJobs() {
        // Values are copied to an array first because killJob removes entries while the loop runs.
        final Job[] objects = new Job[activeJobMap.values().size()];
        activeJobMap.values().toArray(objects);

        for (int i = 0; i < objects.length; i++) {
            killJob(objects[i]);
        }
    }

    /**
     * Kill all the suspended jobs
     */
    private void killSuspendedJobs() {
        final Job[] objects = new Job[suspendedJobMap.values().size()];
        suspendedJobMap.values().toArray(objects);

        for (int i = 0; i < objects.length; i++) {
            killJob(objects[i]);
        }
    }

    /**
     * Kill the job.
     * @param job the job to kill
     */
    public void killJob(final Job job) {
        if ((job == null) || (
               !activeJobMap.containsKey(job.getId())
            && !suspendedJobMap.containsKey(job.getId())
            )) {
            Log.w(TAG, "Unable to kill job", new IllegalStateException("Trying to kill "
                    + "non-existent job"));
        } else {
            Log.i(TAG, "Killing job " + job.getId());
            // The wrapper from getTask is the same reference posted in runJob, so removeCallbacks
            // finds it.
            handler.removeCallbacks(job.getTask());
            activeJobMap.remove(job.getId());
            suspendedJobMap.remove(job.getId());
        }
    }

    /**
     * Kill all jobs.
     */
    public void killJobs() {
        killActiveJobs();
        killSuspendedJobs();
    }

    /**
     * Job callback method to indicate job completion.
     * @param job the completed job
     */
    @Override
    public void onComplete(Job job) {
        Log.i(TAG, "Completed job " + job.getId());
        activeJobMap.remove(job.getId());
    }

    /**
     * Job callback method to indicate job start.
     * @param job the started job
     */
    @Override
    public void onStart(Job job) {
        Log.i(TAG, "Starting job " + job.getId());
    }

    /**
     * Resume the job. This job is executed with the remaining delay.
     * @param job the job to resume
     */
    public void resumeJob(final Job job) {
        Log.i(TAG, "Resuming job " + job.getId());

        if (suspendedJobMap.remove(job.getId()) != null) {
            runJob(job);
        }
    }

    /**
     * Resume all suspended jobs.
     */
    public void resumeJobs() {
        final Job[] suspendedJobs = new Job[suspendedJobMap.values().size()];
        suspendedJobMap.values().toArray(suspendedJobs);

        for (int i = 0; i < suspendedJobs.length; i++) {
            final Job job = suspendedJobs[i];

            // Only a job flagged both complete and running is dropped. Every other suspended job
            // is resumed.
            if (job.isComplete() && job.isRunning()) {
                suspendedJobMap.remove(job.getId());
            } else {
                resumeJob(job);
            }
        }
    }

    /**
     * Run the job on the main thread after the job's remaining delay time.
     * @param job the job to run.
     */
    public void runJob(final Job job) {
        if (job == null) {
            Log.w(TAG, "Attempted to run null job", new NullPointerException("Null job"));
            return;
        } else if (activeJobMap.containsKey(job.getId())) {
            Log.w(TAG, "Already queued job " + job.getId());
            return;
        } else if (job.isRunning() || job.isComplete()) {
            Log.w(TAG, "Job " + job.getId()
                    + " is already running(" + job.isRunning() + ") "
                    + "or complete(" + job.isComplete() + ")");
            return;
        }

        job.setCallback(this);
        activeJobMap.put(job.getId(), job);
        // Posts with the remaining delay, not the original one. The start time is recorded for the
        // next suspend.
        handler.postDelayed(job.getTask(), job.getRemainingDelayTime());
        job.setStartTime(clock.currentTimeMillis());
    }

    /**
     * Suspend the job.
     * @param job the job to suspend
     */
    public void suspendJob(final Job job) {
        Log.i(TAG, "Suspending job " + job.getId());

        if (!activeJobMap.containsKey(job.getId())) {
            Log.w(TAG, "Suspended job not in active list", new IllegalStateException("invalid job to suspend"));
        } else {
            // For example, remaining 5000, started at 1000 and suspended at 3000 leaves 3000. The
            // value can go negative, and Handler treats a negative delay as zero.
            job.setRemainingDelayTime(job.getRemainingDelayTime() - (clock.currentTimeMillis() - job.getStartTime()));
            job.setStartTime(-1);
            handler.removeCallbacks(job.getTask());
            suspendedJobMap.put(job.getId(), job);
            activeJobMap.remove(job.getId());
        }
    }

    /**
     * Suspend all jobs.
     */
    public void suspendJobs() {
        final Job[] activeJobs = new Job[activeJobMap.values().size()];
        activeJobMap.values().toArray(activeJobs);

        for (int i = 0; i < activeJobs.length; i++) {
            final Job job = activeJobs[i];

            // Completed jobs are dropped. A running job is logged and left in the active map.
            if (job.isComplete()) {
                activeJobMap.remove(job.getId());
            } else if (job.isRunning()) {
                Log.e(TAG, "Error handling UI thread job", new IllegalStateException("Trying to "
                        + "suspend a running job"));
            } else {
                suspendJob(job);
            }
        }
    }
}
