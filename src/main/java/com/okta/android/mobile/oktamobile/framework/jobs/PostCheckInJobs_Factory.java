/*
 * Supplies PostCheckInJobs instances through one shared, lazily created factory.
 */
package com.okta.android.mobile.oktamobile.framework.jobs;

import dagger.internal.Factory;

public final class PostCheckInJobs_Factory
        implements Factory<PostCheckInJobs> {
    public static PostCheckInJobs_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PostCheckInJobs newInstance() {
        return new PostCheckInJobs();
    }

    @Override
    public PostCheckInJobs get() {
        return newInstance();
    }

    /**
     * Loaded on the first create() call; get() still builds a fresh PostCheckInJobs each time.
     */
    private static final class InstanceHolder {
        private static final PostCheckInJobs_Factory INSTANCE =
                new PostCheckInJobs_Factory();
    }
}
