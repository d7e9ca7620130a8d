package com.okta.android.mobile.oktamobile.framework.jobs;

/**
 * Told when a {@link Job} starts and when it has completed.
 */
public interface JobCallback {

    void onStart(Job job);

    void onComplete(Job job);
}
