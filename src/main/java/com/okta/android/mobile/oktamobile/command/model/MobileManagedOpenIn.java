/*
 * Models one policy flag as a nullable Boolean, so an absent value stays null instead of false.
 * The @Inject constructor lets the dependency graph create an empty instance.
 */
package com.okta.android.mobile.oktamobile.command.model;

import javax.inject.Inject;

/**
 * Object to model the MobileManagedOpenIn policy
 */

public class MobileManagedOpenIn {
    private Boolean allowOpenFromManagedToUnmanaged;

    @Inject
    public MobileManagedOpenIn() {
    }

    public Boolean getAllowOpenFromManagedToUnmanaged() {
        return allowOpenFromManagedToUnmanaged;
    }
}
