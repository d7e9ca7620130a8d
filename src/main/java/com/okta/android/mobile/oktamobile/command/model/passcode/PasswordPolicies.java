/*
 * Groups three passcode policies under the scope names device, deviceWithProfile and profile. No
 * method assigns them, so each stays null unless a reflective mapper fills it. The @Inject
 * constructor lets the dependency graph build an empty instance.
 */
package com.okta.android.mobile.oktamobile.command.model.passcode;

import javax.inject.Inject;

/**
 * Object to model the PasswordPolicies policy
 */
public class PasswordPolicies {
    private PasscodePolicy device;
    private PasscodePolicy deviceWithProfile;
    private PasscodePolicy profile;

    @Inject
    public PasswordPolicies(){}

    public PasscodePolicy getDevice() {
        return device;
    }

    public PasscodePolicy getDeviceWithProfile() {
        return deviceWithProfile;
    }

    public PasscodePolicy getProfile() {
        return profile;
    }
}
