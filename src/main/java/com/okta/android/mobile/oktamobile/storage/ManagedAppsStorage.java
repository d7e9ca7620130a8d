/*
 * Keeps the package ids of managed apps as a string set under one preference key. add reads the
 * current set, adds the id, and saves the whole set back.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class ManagedAppsStorage {
    private static final String KEY_MANAGED_APPS_STORAGE = "managed_apps_storage";

    private final CommonPreferences commonPreferences;

    @Inject
    public ManagedAppsStorage(@Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    public void add(String packageId) {
        Set<String> set = getList();
        // Adding a package id that is already in the set leaves its contents unchanged.
        set.add(packageId);
        commonPreferences.saveStringSet(KEY_MANAGED_APPS_STORAGE, set);
    }

    public Set<String> getList() {
        return commonPreferences.getStringSet(KEY_MANAGED_APPS_STORAGE);
    }
}
