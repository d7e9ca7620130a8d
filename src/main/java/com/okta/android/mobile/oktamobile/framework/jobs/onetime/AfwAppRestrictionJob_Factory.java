/*
 * Builds AfwAppRestrictionJob instances for the dependency-injection graph from two providers. get
 * draws a value from each provider on every call, and the static newInstance takes objects the
 * caller already holds.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link AfwAppRestrictionJob}.
 */
public final class AfwAppRestrictionJob_Factory
        implements Factory<AfwAppRestrictionJob> {
    private final Provider<ConfigurationManager> configurationManagerProvider;
    private final Provider<EnrollmentStateCollector> enrollmentStateProvider;

    public AfwAppRestrictionJob_Factory(Provider<ConfigurationManager> configurationManagerProvider, Provider<EnrollmentStateCollector> enrollmentStateProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.enrollmentStateProvider = enrollmentStateProvider;
    }

    /**
     * Static entry point that takes the same two providers, in the same order, as the constructor.
     */
    public static AfwAppRestrictionJob_Factory create(Provider<ConfigurationManager> configurationManagerProvider, Provider<EnrollmentStateCollector> enrollmentStateProvider) {
        return new AfwAppRestrictionJob_Factory(configurationManagerProvider, enrollmentStateProvider);
    }

    @Override
    public  AfwAppRestrictionJob get() {
        // Whatever each provider returns at the time of this call goes into a new job, so each get
        // call builds a separate job.
        return newInstance(configurationManagerProvider.get(), enrollmentStateProvider.get());
    }

    /**
     * The arguments are in the job constructor's order; get uses this method, and callers can also
     * call it directly.
     */
    public static  AfwAppRestrictionJob newInstance(ConfigurationManager configurationManager, EnrollmentStateCollector enrollmentState) {
        return new AfwAppRestrictionJob(configurationManager, enrollmentState);
    }
}
