/*
 * Stores one string in the named shared preferences through SimplePreferenceStorage, under its own
 * key, and exposes it through a named getter.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Keeps the Samsung SAFE license key the server sent with the enrollment permissions.
 */
public class SecureKeyStorage extends SimplePreferenceStorage {

    private static final String KEY_SAFE_LICENSE = "safe_license_key";

    @Inject
    public SecureKeyStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        super(commonPreferences);
    }

    @Override
    public String getKey() {
        return KEY_SAFE_LICENSE;
    }

    /**
     * Returns whatever get() finds under KEY_SAFE_LICENSE.
     */
    public String getSafeLicenseKey() {
        return get();
    }
}
