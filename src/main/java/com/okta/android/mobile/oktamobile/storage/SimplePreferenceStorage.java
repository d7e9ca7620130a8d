/*
 * Base class for storing one string under a key that the subclass chooses. get and set call getKey
 * on every use, so getKey must return the same key each time.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

public abstract class SimplePreferenceStorage {

    private final CommonPreferences commonPreferences;

    protected SimplePreferenceStorage(CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    public String get() {
        return commonPreferences.getString(getKey());
    }

    public abstract String getKey();

    public void set(String value) {
        commonPreferences.set(getKey(), value);
    }
}
