/*
 * Dagger member-injection helpers for AppRestrictionsCommand; each static method assigns one
 * dependency directly to a package-private field, so those fields must stay non-private for this
 * to compile.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.MembersInjector;

public abstract class AppRestrictionsCommand_MembersInjector implements MembersInjector<AppRestrictionsCommand> {
    public static void injectCommandClient(AppRestrictionsCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }

    public static void injectConfigurationManager(AppRestrictionsCommand instance,
            ConfigurationManager configurationManager) {
        instance.configurationManager = configurationManager;
    }

    /**
     * The collector gates process: without a work profile the command throws.
     */
    public static void injectEnrollmentStateCollector(AppRestrictionsCommand instance,
            EnrollmentStateCollector enrollmentStateCollector) {
        instance.enrollmentStateCollector = enrollmentStateCollector;
    }

    /**
     * The job manager is used only by the error callback in process, to schedule
     * AfwAppRestrictionJob.
     */
    public static void injectMobileJobManager(AppRestrictionsCommand instance, MobileJobManager mobileJobManager) {
        instance.mobileJobManager = mobileJobManager;
    }
}
