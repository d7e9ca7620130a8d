/*
 * Static setters for each of GetPolicyCommand's eight package-private @Inject fields; each one
 * assigns the given instance directly, with no checks.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.MobileManagedOpenIn;
import com.okta.android.mobile.oktamobile.command.model.passcode.PasswordPolicies;
import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.MembersInjector;

public abstract class GetPolicyCommand_MembersInjector implements MembersInjector<GetPolicyCommand> {

    public static void injectPasscodePolicyManager(GetPolicyCommand instance, PasscodePolicyManager passcodePolicyManager) {
        instance.passcodePolicyManager = passcodePolicyManager;
    }

    /**
     * The injected PasswordPolicies is replaced by GetPolicyCommand.init whenever the server
     * policy parses to a non-null model, so this value is kept only when parsing yields nothing.
     */
    public static void injectPasswordPolicies(GetPolicyCommand instance, PasswordPolicies passwordPolicies) {
        instance.passwordPolicies = passwordPolicies;
    }

    /**
     * Follows the same pattern as the password policies: the injected MobileManagedOpenIn is the
     * default that init replaces from the parsed model.
     */
    public static void injectMobileManagedOpenIn(GetPolicyCommand instance, MobileManagedOpenIn mobileManagedOpenIn) {
        instance.mobileManagedOpenIn = mobileManagedOpenIn;
    }

    public static void injectDeviceAdminHelper(GetPolicyCommand instance, DeviceAdminHelper deviceAdminHelper) {
        instance.deviceAdminHelper = deviceAdminHelper;
    }

    public static void injectCommandClient(GetPolicyCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }

    /**
     * The work-profile managers set here and below are used only when process finds a work profile
     * with an explicit open-in setting.
     */
    public static void injectAfwManager(GetPolicyCommand instance, AfwManager afwManager) {
        instance.afwManager = afwManager;
    }

    public static void injectEnrollmentStateCollector(GetPolicyCommand instance, EnrollmentStateCollector enrollmentStateCollector) {
        instance.enrollmentStateCollector = enrollmentStateCollector;
    }

    public static void injectAfwDeviceStatusUpdateManager(GetPolicyCommand instance, AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager) {
        instance.afwDeviceStatusUpdateManager = afwDeviceStatusUpdateManager;
    }
}
