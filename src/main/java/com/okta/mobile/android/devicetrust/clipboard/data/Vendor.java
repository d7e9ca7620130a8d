package com.okta.mobile.android.devicetrust.clipboard.data;

/**
 * List of supported third party vendors.
 */
public enum Vendor {
    /**
     * setVendor(String) matches these names exactly, so renaming a constant changes which strings
     * are accepted.
     */
    AIRWATCH,
    MOBILE_IRON,
    MOBILE_IRON_CORE,
    INTUNE,
    OMM,
    OTHER
}
