/*
 * Adapts a subclass's work to the evernote android-job library. Each instance owns one anonymous
 * Job; its onRunJob wraps the library's Params in JobParams, calls the subclass's exec and maps
 * the returned Result back to Job.Result. Scheduling code in this package gets that Job through
 * getJob.
 */
package com.okta.lib.android.common.backgroundjob;

import com.evernote.android.job.Job;

import java.util.HashSet;

public abstract class SchedulableJob {

    public enum Result {SUCCESS, FAILURE, RESCHEDULE}

    public abstract HashSet getJobKey();

    public abstract Result exec(JobParams jobParams);

    final Job getJob() {
        return mJob;
    }

    private Job mJob = new Job() {
        @Override
        protected Job.Result onRunJob(Params params) {
            JobParams jobParams = new JobParams(params);
            SchedulableJob.Result result = exec(jobParams);
            return convertResult(result);
        }
    };

    /**
     * Maps each of the three Result values to the Job.Result constant of the same name.
     */
    private Job.Result convertResult(SchedulableJob.Result result) {

        switch (result) {
            case SUCCESS:
                return Job.Result.SUCCESS;

            case FAILURE:
                return Job.Result.FAILURE;

            case RESCHEDULE:
                return Job.Result.RESCHEDULE;
        }
        return Job.Result.FAILURE;
    }

}
