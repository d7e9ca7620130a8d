/*
 * Shows one notification fragment at a time at the top of the current activity and schedules its
 * removal. The public entry points (showErrorNotification, toast, destroyNotification) wrap their
 * work in Jobs handed to the UiJobHandler. displayNotification adds or replaces the fragment in
 * top_notification_container with slide animations, and removeNotification takes it down. The
 * shared field currentNotification decides between add and replace, and it stops a delayed removal
 * from taking down a newer notification. Each removal delay is built from integer resources.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.widget.Toast;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler;
import com.okta.android.mobile.oktamobile.ui.enrollment.NotificationFailureFragment;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class NotificationUtil {

    private static final String TAG = NotificationUtil.class.getSimpleName();

    private final ActivityLifecycleTracker activityLifecycleTracker;
    private final UiJobHandler uiJobHandler;
    private final Context context;

    /**
     * Holds the fragment last displayed and not yet removed, or null. displayNotification sets it
     * and removeNotification clears it.
     */
    protected Fragment currentNotification;

    @Inject
    public NotificationUtil(UiJobHandler uiJobHandler, Context context,
                            ActivityLifecycleTracker activityLifecycleTracker) {
        this.uiJobHandler = uiJobHandler;
        this.context = context;
        this.activityLifecycleTracker = activityLifecycleTracker;
    }

    /**
     * Runs inside the Job posted by showNotification. A null fragment or no current activity is
     * logged and dropped; nothing is queued for later.
     */
    private void displayNotification(Fragment notification) {
        if (notification == null) {
            Log.w(TAG, "Cannot display null notification");
            return;
        }
        Log.i(TAG, "Displaying notification");

        Activity currentActivity = activityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            Log.w(TAG, "Unable to display notification with no current activity");
            return;
        }

        FragmentManager fragmentManager = currentActivity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.pull_in_top, R.animator.push_out_top, R
                .animator.pull_in_top, R.animator.push_out_top);
        // With nothing tracked the fragment is added, otherwise it replaces the old one, so the
        // container holds one notification under a single tag.
        if (currentNotification == null) {
            transaction.add(R.id.top_notification_container, notification, "notificationFailureTop");
        } else {
            transaction.replace(R.id.top_notification_container, notification,
                    "notificationFailureTop");
        }
        transaction.commit();
        // Applies the commit right away, so the fragment is attached before it is recorded as
        // current and before any later job acts on it.
        fragmentManager.executePendingTransactions();
        // Reached only after a commit; the early returns leave the previous value in place.
        currentNotification = notification;
    }

    private void showNotification(Fragment fragment) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                displayNotification(fragment);
            }
        };
        Job job = new Job(runnable);
        uiJobHandler.runJob(job);
    }

    public void destroyNotification(Fragment fragment) {
        // Zero-delay form, so removal is scheduled without waiting.
        destroyNotification(fragment, 0l);
    }

    public void destroyNotification(Fragment fragment, long delay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                removeNotification(fragment);
            }
        };
        // The delay goes to the Job, so removal happens later through the UiJobHandler and not in
        // this call.
        Job job = new Job(runnable, delay);
        uiJobHandler.runJob(job);
    }

    protected void removeNotification(Fragment fragment) {
        // This identity check makes a delayed removal a no-op once a newer notification has
        // replaced this one, so the newer one keeps its own timer. If no activity is found,
        // currentNotification is not cleared.
        if (fragment != null && fragment == currentNotification) {
            Log.i(TAG, "Removing notification");
            Activity currentActivity = activityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                Log.w(TAG, "Unable to remove notification with no current activity");
                return;
            }
            FragmentManager fragmentManager = currentActivity.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.setCustomAnimations(R.animator.pull_in_top, R.animator.push_out_top, R
                    .animator.pull_in_top, R.animator.push_out_top);
            transaction.remove(fragment);
            transaction.commit();
            fragmentManager.executePendingTransactions();
            currentNotification = null;
        } else {
            Log.w(TAG, "trying to remove null or not current notification");
        }
    }

    public void showErrorNotification(String errorMessage) {
        NotificationFailureFragment notificationFailureFragment =
                NotificationFailureFragment.newInstance(errorMessage);
        showNotification(notificationFailureFragment);

        // show the error for (animation time + notification time)
        int time = context.getResources().getInteger(R.integer.notification_animation_time) +
                context.getResources().getInteger(R.integer.notification_delay_time);
        // The removal delay is animation time plus display time, both read from resources.
        destroyNotification(notificationFailureFragment, time);
    }

    public void toast(String message, int duration) {
        NotificationFailureFragment notificationToast =
                NotificationFailureFragment.newToastInstance(message);
        showNotification(notificationToast);
        int toastDuration =
                context.getResources().getInteger(R.integer.notification_delay_toast_short);

        // Only LENGTH_LONG switches to the long delay; any other value, LENGTH_SHORT included,
        // keeps the short one. The animation time is then added on top.
        switch (duration) {
            case Toast.LENGTH_LONG:
                toastDuration =
                        context.getResources().getInteger(R.integer.notification_delay_toast_long);
                break;
        }
        destroyNotification(notificationToast,
                toastDuration + context.getResources().getInteger(R.integer.notification_animation_time));
    }
}
