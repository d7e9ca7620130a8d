/*
 * Dagger factory for CommandCheckInJob: get() takes one value from each of its four providers and
 * passes them to the constructor in order. JobParams is itself a provided dependency, so every job
 * starts with an injected JobParams. exec then replaces that value whenever it is called with
 * non-null params, and until then the failure rule is based on the injected value.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.JobParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandCheckInJob_Factory implements Factory {
    /**
     * The fields use the raw Provider type, so get() casts each value back to its concrete type.
     */
    private final Provider checkinExecutorWrapperProvider;

    private final Provider jobParamsProvider;

    private final Provider enrollmentStateProvider;

    private final Provider commandManagerProvider;

    /**
     * Keeps the four providers; none is called until get().
     */
    public CommandCheckInJob_Factory(Provider<CheckinExecutorWrapper> checkinExecutorWrapperProvider, Provider<JobParams> jobParamsProvider, Provider<EnrollmentStateCollector> enrollmentStateProvider, Provider<CommandManager> commandManagerProvider) {
        this.checkinExecutorWrapperProvider = checkinExecutorWrapperProvider;
        this.jobParamsProvider = jobParamsProvider;
        this.enrollmentStateProvider = enrollmentStateProvider;
        this.commandManagerProvider = commandManagerProvider;
    }

    /**
     * Static entry point that only forwards the providers to the constructor in the same order.
     */
    public static CommandCheckInJob_Factory create(Provider<CheckinExecutorWrapper> checkinExecutorWrapperProvider, Provider<JobParams> jobParamsProvider, Provider<EnrollmentStateCollector> enrollmentStateProvider, Provider<CommandManager> commandManagerProvider) {
        return new CommandCheckInJob_Factory(checkinExecutorWrapperProvider, jobParamsProvider, enrollmentStateProvider, commandManagerProvider);
    }

    /**
     * Builds the job directly in the constructor's order: checkinExecutorWrapper, jobParams,
     * enrollmentState, commandManager.
     */
    public static CommandCheckInJob newInstance(CheckinExecutorWrapper checkinExecutorWrapper, JobParams jobParams, EnrollmentStateCollector enrollmentState, CommandManager commandManager) {
        return new CommandCheckInJob(checkinExecutorWrapper, jobParams, enrollmentState, commandManager);
    }

    @Override
    public CommandCheckInJob get() {
        // Each call pulls a fresh value from every provider, including jobParamsProvider, and
        // hands them to newInstance.
        return newInstance((CheckinExecutorWrapper)checkinExecutorWrapperProvider.get(), (JobParams)jobParamsProvider.get(), (EnrollmentStateCollector)enrollmentStateProvider.get(), (CommandManager)commandManagerProvider.get());
    }
}
