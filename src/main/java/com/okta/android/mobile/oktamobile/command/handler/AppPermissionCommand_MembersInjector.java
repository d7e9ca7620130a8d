/*
 * Dagger member-injection helpers for AppPermissionCommand; each static method writes one
 * dependency directly into a package-private field of the given instance.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.MembersInjector;

public abstract class AppPermissionCommand_MembersInjector implements MembersInjector<AppPermissionCommand> {
    public static void injectAfwManager(AppPermissionCommand instance, AfwManager afwManager) {
        instance.afwManager = afwManager;
    }

    public static void injectCommandClient(AppPermissionCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }

    /**
     * Supplies the collector that process consults to decide whether the permission settings are
     * applied at all.
     */
    public static void injectEnrollmentStateCollector(AppPermissionCommand instance,
            EnrollmentStateCollector enrollmentStateCollector) {
        instance.enrollmentStateCollector = enrollmentStateCollector;
    }
}
