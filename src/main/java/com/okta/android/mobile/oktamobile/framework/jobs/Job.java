package com.okta.android.mobile.oktamobile.framework.jobs;

import java.util.UUID;

/**
 * The job class.
 */
public class Job extends BaseJob {
    /**
     * The initial delay in millis
     */
    private long delayMillis;

    /**
     * The remaining time until execution
     */
    private long remainingDelayTime;

    /**
     * The job start time
     */
    private long startTime;

    /**
     * The job callback
     */
    private JobCallback callback;

    /**
     * Creates a job with a random identifier and no delay
     * @param task the job runnable
     */
    public Job(final Runnable task) {
        this(task, 0);
    }

    /**
     * Creates a job with a random identifier and a delay in millis.
     * @param task the job runnable
     * @param delay the delay in millis
     */
    public Job(final Runnable task, long delay) {
        // Each job gets a random UUID as its id, so two jobs never share a map key unless an id is
        // passed in.
        this(UUID.randomUUID().toString(), task, delay);
    }

    /**
     * Creates a job with the specified identifier and a delay in millis.
     * @param id the job identifier
     * @param task the job runnable
     * @param delay the delay in millis
     */
    public Job(final String id, final Runnable task, long delay) {
        setId(id);
        setTask(task);
        setDelay(delay);
        // -1 marks a job that is not currently scheduled.
        setStartTime(-1);
        // The remaining delay starts at the full delay and shrinks each time the job is suspended.
        // delayMillis itself is never read back.
        setRemainingDelayTime(delay);
        setComplete(false);
        setRunning(false);
    }

    /**
     * Get the remaining job execution time in millis
     * @return the remaining execution time in millis
     */
    public long getRemainingDelayTime() {
        return remainingDelayTime;
    }

    /**
     * Get the time when the job execution started, -1 if job hasn't started
     * @return the time when the job started, -1 if job hasn't started
     */
    protected long getStartTime() {
        return startTime;
    }

    @Override
    protected void postExecute() {
        super.postExecute();

        // The callback is optional; UiJobHandler sets it in runJob.
        if (callback != null) {
            callback.onComplete(this);
        }
    }

    @Override
    protected void preExecute() {
        super.preExecute();

        if (callback != null) {
            callback.onStart(this);
        }
    }

    /**
     * Set the job callback.
     * @param callback the job callback.
     */
    public void setCallback(JobCallback callback) {
        this.callback = callback;
    }

    /**
     * Set the delay period in millis to wait before executing the job.
     * @param delay the delay period in millis before executions
     */
    public void setDelay(long delay) {
        this.delayMillis = delay;
    }

    /**
     * Set the time remaining for execution
     * @param remainingDelayTime the time remaining for execution
     */
    protected void setRemainingDelayTime(long remainingDelayTime) {
        this.remainingDelayTime = remainingDelayTime;
    }

    /**
     * Set the time when the job execution started
     * @param startTime the time when the job execution started
     */
    protected void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
