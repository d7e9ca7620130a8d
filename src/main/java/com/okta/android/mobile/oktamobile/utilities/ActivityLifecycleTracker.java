package com.okta.android.mobile.oktamobile.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Counts move only through the started/stopped and resumed/paused callbacks below, so if this is
 * registered after an activity has already started, the counts can drop below zero.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = ActivityLifecycleTracker.class.getSimpleName();

    private Activity currentActivity = null;

    // Do we have any foreground activity running?  If yes, what's the total count (activity stack)?
    private int foregroundActivityCount = 0;

    // Do we have any visible activity?  If yes, what's the total count (hmm, yes, activity stack)?
    private int visibleActivityCount = 0;

    @Inject
    public ActivityLifecycleTracker() {
    }

    /**
     * Returns whatever was last passed to setCurrentActivity, which may be null; no lifecycle
     * callback changes it.
     */
    public Activity getCurrentActivity() {
        if (currentActivity == null) {
            Log.v(TAG, "current activity is null");
        } else {
            Log.v(TAG, "current activity is " + currentActivity.getClass().getSimpleName());
        }
        return currentActivity;
    }

    /**
     * Get current app state regarding the app being in the foreground or not
     * @return true if the app is currently in the foreground; false otherwise
     */
    public boolean isAppInForeground() {
        // True while the resumed count exceeds the paused count, so an activity that is paused but
        // still visible counts as not in the foreground.
        return foregroundActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        visibleActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        foregroundActivityCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        visibleActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Passing null clears the stored activity.
     */
    public void setCurrentActivity(Activity currentActivity) {
        Log.v(TAG, (currentActivity == null ? "setting current activity to null" :
              "setting current activity to " + currentActivity.getClass().getSimpleName()));
        this.currentActivity = currentActivity;
    }
}
