/*
 * Groups the two sections of a policy response, the managed open-in policy and the password
 * policies. No method assigns either field, so each stays null unless a reflective JSON mapper
 * fills it.
 */
package com.okta.android.mobile.oktamobile.command.model;

import com.okta.android.mobile.oktamobile.command.model.passcode.PasswordPolicies;

public class GetPolicyModel {
    private MobileManagedOpenIn mobileManagedOpenInPolicy;
    private PasswordPolicies passwordPolicies;

    public MobileManagedOpenIn getMobileManagedOpenInPolicy() {
        return mobileManagedOpenInPolicy;
    }

    public PasswordPolicies getPasswordPolicies() {
        return passwordPolicies;
    }
}
