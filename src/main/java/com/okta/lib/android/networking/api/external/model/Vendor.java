/*
 * Fixed set of six vendor constants with no fields or methods.
 */
package com.okta.lib.android.networking.api.external.model;

public enum Vendor {
    AIRWATCH, MOBILE_IRON, MOBILE_IRON_CORE, INTUNE, OMM, OTHER;

}
