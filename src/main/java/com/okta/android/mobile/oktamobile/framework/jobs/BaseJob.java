package com.okta.android.mobile.oktamobile.framework.jobs;

import com.okta.lib.android.common.utilities.Log;

/**
 * The base class for jobs
 */
public abstract class BaseJob {
    private static final String TAG = "BaseJob";

    /**
     * The job identifier
     */
    private String id;

    /**
     * The job task to be executed
     */
    private Runnable task;

    /**
     * Denotes if the job is complete
     */
    private boolean complete;

    /**
     * Denotes if job is running
     */
    private boolean running;

    /**
     * Get the job identifier
     * @return the job identifier
     */
    public String getId() {
        return id;
    }

    /**
     * Get the actual task to be executed
     * @return the actual task to be executed
     */
    public Runnable getTask() {
        return task;
    }

    /**
     * Is this job currently complete.
     * @return true if the job is currently complete, false otherwise
     */
    public boolean isComplete() {
        return complete;
    }

    /**
     * Is this job currently running.
     * @return true if the job is currently running, false otherwise
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Post job execution tasks to be handled
     */
    protected void postExecute() {
        setRunning(false);
        setComplete(true);
    }

    /**
     * Pre job execution tasks to be handled
     */
    protected void preExecute() {
        setRunning(true);
        setComplete(false);
    }

    /**
     * Set to true if the job is currently complete.
     * @param complete true if the job is currently complete.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Set the job id to be used.
     * @param id the job id to be used
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set to true if the job is currently running.
     * @param running true if the job is currently running.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Set the actual task to be executed
     * @param task the actual task to be executed
     */
    public void setTask(final Runnable task) {
        // getTask() returns this wrapper, not the runnable passed in. UiJobHandler posts and
        // removes callbacks by this exact reference.
        this.task = new Runnable() {
            public void run() {
                try {
                    preExecute();
                    task.run();
                } catch (final Exception ex) {
                    Log.e(TAG, "Error processing job " + getId(), ex);
                } finally {
                    postExecute();
                }
            }
        };
    }
}
