/*
 * Turns server-sent password policies into passcode settings for the device and, when afWUtil
 * reports a work profile, for the profile too. applyPasscodePolicy checks the input and decides
 * which policy goes to which target. It hands each one to processPolicy, which fills in missing
 * fields and calls the matching deviceAdminHelper setter. Once the policies are applied, it
 * records in deviceComplianceStorage that a device policy has been set. It then runs
 * enforceCompliance, which shows or hides work apps based on compliance and may ask for a new
 * passcode.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.command.model.passcode.Age;
import com.okta.android.mobile.oktamobile.command.model.passcode.Complexity;
import com.okta.android.mobile.oktamobile.command.model.passcode.DisplayLock;
import com.okta.android.mobile.oktamobile.command.model.passcode.Lockout;
import com.okta.android.mobile.oktamobile.command.model.passcode.PasscodePolicy;
import com.okta.android.mobile.oktamobile.command.model.passcode.PasswordPolicies;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceComplianceStorage;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.lib.android.common.utilities.Log;

import java.util.MissingFormatArgumentException;

import javax.inject.Inject;

public class PasscodePolicyManager {

    /**
     * processPolicy only checks for WORK_ONLY, which goes to the profile setter; every other value
     * goes to the device setter and otherwise only appears in the null-policy log.
     */
    public enum PasscodeType {
        DEVICE_ONLY,
        WORK_ONLY,
        DEVICE_AND_WORK,
        DEVICE_NATIVE_SAFE,
        NONE
    }

    private static final String TAG = PasscodePolicyManager.class.getSimpleName();

    private final AfWUtil afWUtil;
    private final DeviceComplianceStorage deviceComplianceStorage;
    private final AfwManager afwManager;
    private final DeviceAdminHelper deviceAdminHelper;
    private final PasscodePolicyUtil passcodePolicyUtil;

    @Inject
    public PasscodePolicyManager(AfWUtil afWUtil,
                                 DeviceComplianceStorage deviceComplianceStorage,
                                 AfwManager afwManager,
                                 DeviceAdminHelper deviceAdminHelper,
                                 PasscodePolicyUtil passcodePolicyUtil) {
        this.afWUtil = afWUtil;
        this.deviceComplianceStorage = deviceComplianceStorage;
        this.afwManager = afwManager;
        this.deviceAdminHelper = deviceAdminHelper;
        this.passcodePolicyUtil = passcodePolicyUtil;
    }

    /**
     * Enforces compliance by currently hiding or revealing work applications on a device that has a
     * work profile.
     */
    private void enforceCompliance() {
        // Runs after the new policies are written, so compliance is judged against them; outside a
        // work profile no apps are shown or hidden, but the passcode request below still runs.
        if (afWUtil.isWorkProfile()) {
            if (deviceAdminHelper.isPasscodeCompliant()) {
                Log.i(TAG, "Passcode is compliant, revealing work applications");
                afwManager.revealApplications();
            } else {
                Log.i(TAG, "Passcode not compliant, hiding work applications");
                afwManager.hideNonOktaApps();
            }
        }
        passcodePolicyUtil.requestNewPasscodeIfNeccessary();
    }

    /**
     * Any missing section or field becomes 0 or false, so the setter always gets a full set of
     * values; a null policy is logged with its type and skipped without calling either setter.
     */
    private void processPolicy(PasscodePolicy policy, PasscodeType type) {
        if (policy == null) {
            Log.e(TAG, "Failed to apply passcode policy, model not found ::" + type);
            return;
        }

        boolean isRequired = false;
        // getRequired can return null, and unboxing it directly would throw, so a missing flag
        // means not required.
        if (policy.getRequired() != null) {
            isRequired = policy.getRequired();
        }

        Integer minLength = 0;
        boolean minNumAlpha = false;
        boolean minNumSymbol = false;

        Complexity complexity = policy.getComplexity();
        if (complexity != null) {
            minLength = (complexity.getMinLength() == null) ? 0 : policy.getComplexity().getMinLength();
            // Counts become flags: minAlpha 2 gives true, while minAlpha 0 or null gives false;
            // the count itself is not passed on.
            minNumAlpha = (complexity.getMinAlpha() != null) && (complexity.getMinAlpha() > 0);
            minNumSymbol = (complexity.getMinSymbol() != null) && (complexity.getMinSymbol() > 0);
        }

        Integer maxAgeDays = 0;
        Integer historyCount = 0;
        Age age = policy.getAge();
        if (age != null) {
            maxAgeDays = (age.getMaxAgeDays() == null) ? 0 : age.getMaxAgeDays();
            historyCount = (age.getHistoryCount() == null) ? 0 : age.getHistoryCount();
        }

        Integer idleTimeout = 0;
        DisplayLock displayLock = policy.getDisplayLock();
        if (displayLock != null) {
            idleTimeout = (displayLock.getPasscodeIdleTimeoutSeconds() == null) ? 0 : displayLock.getPasscodeIdleTimeoutSeconds();
        }

        Integer maxAttempts = 0;
        Lockout lockout = policy.getLockout();
        if (lockout != null) {
            maxAttempts = (lockout.getMaxAttempts() == null) ? 0 : lockout.getMaxAttempts();
        }

        if (type == PasscodeType.WORK_ONLY) {
            deviceAdminHelper.setProfilePasscodePolicy(isRequired, minLength, minNumAlpha, minNumSymbol,
                    maxAgeDays, historyCount, idleTimeout, maxAttempts);
        } else {
            deviceAdminHelper.setDevicePasscodePolicy(isRequired, minLength, minNumAlpha, minNumSymbol,
                    maxAgeDays, historyCount, idleTimeout, maxAttempts);
        }

    }

    /**
     * Apply the device passcode policy and, on a work profile, the profile passcode policy.
     */
    public void applyPasscodePolicy(PasswordPolicies policies) {
        // A missing container is logged with an exception object, and the method returns before
        // anything is applied, stored or enforced.
        if (policies == null) {
            Log.e(TAG, "Passcode policy not set as part of get policy command", new MissingFormatArgumentException("Passcode policy not received from server"));
            return;
        }

        // The same early exit happens only when all three sections are null; a single null section
        // is later skipped inside processPolicy.
        if (policies.getDevice() == null && policies.getProfile() == null && policies.getDeviceWithProfile() == null) {
            Log.e(TAG, "Password policies are null, no passcode policy as part of get policy command", new MissingFormatArgumentException("Password policies are null"));
            return;
        }

        if (afWUtil.isWorkProfile()) {
            PasscodeType type;
            // Default for the second target is an otherwise empty policy with required false,
            // which processPolicy turns into all zero and false values.
            PasscodePolicy deviceAttributes = new PasscodePolicy();
            deviceAttributes.setRequired(false);

            // Even if the profile is not required, be sure to set device policy
            if (policies.getProfile() != null && Boolean.TRUE.equals(policies.getProfile().getRequired())) {
                processPolicy(policies.getProfile(), PasscodeType.WORK_ONLY);
                if (policies.getDeviceWithProfile() != null) {
                    deviceAttributes = policies.getDeviceWithProfile();
                }
                type = PasscodeType.DEVICE_ONLY;
            } else {
                processPolicy(policies.getDevice(), PasscodeType.DEVICE_ONLY);
                type = PasscodeType.WORK_ONLY;
            }
            processPolicy(deviceAttributes, type);
        } else {
            processPolicy(policies.getDevice(), PasscodeType.DEVICE_ONLY);
        }

        // Set once the policy calls have run, even if processPolicy skipped a null section.
        deviceComplianceStorage.setHasDevicePasscodePolicyBeenSet(true);

        enforceCompliance();
    }
}
