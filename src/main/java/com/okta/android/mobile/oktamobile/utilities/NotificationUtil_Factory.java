/*
 * Dagger factory that builds NotificationUtil from three providers. Each get() pulls a fresh value
 * from every provider and passes them through newInstance, so each call yields a new
 * NotificationUtil.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class NotificationUtil_Factory implements Factory<NotificationUtil> {

    private final Provider<UiJobHandler> uiJobHandlerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

    public NotificationUtil_Factory(Provider<UiJobHandler> uiJobHandlerProvider,
                                    Provider<Context> contextProvider,
                                    Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider) {
        this.uiJobHandlerProvider = uiJobHandlerProvider;
        this.contextProvider = contextProvider;
        this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    }

    @Override
    public NotificationUtil get() {
        // The arguments follow the constructor's order: job handler, context, then lifecycle
        // tracker.
        return newInstance(uiJobHandlerProvider.get(), contextProvider.get(),
                activityLifecycleTrackerProvider.get());
    }

    public static NotificationUtil_Factory create(Provider<UiJobHandler> uiJobHandler,
                                                  Provider<Context> context,
                                                  Provider<ActivityLifecycleTracker> activityLifecycleTracker) {
        return new NotificationUtil_Factory(uiJobHandler, context, activityLifecycleTracker);
    }

    /**
     * Builds directly from given instances, with no providers involved.
     */
    public static NotificationUtil newInstance(UiJobHandler uiJobHandler, Context context,
                                               ActivityLifecycleTracker activityLifecycleTracker) {
        return new NotificationUtil(uiJobHandler, context, activityLifecycleTracker);
    }
}
