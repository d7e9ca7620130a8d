/*
 * Supplies TouchSettingStorage objects to Dagger. The factory holds a provider for the preferences
 * store, and each get call takes a CommonPreferences from it and passes it to the constructor, so
 * every call builds a new object.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TouchSettingStorage_Factory implements Factory<TouchSettingStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;

    public TouchSettingStorage_Factory(Provider<CommonPreferences> provider) {
        this.commonPreferencesProvider = provider;
    }

    public static TouchSettingStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2) {
        return new TouchSettingStorage_Factory(commonPreferencesProvider2);
    }

    /**
     * Builds an object directly from a preferences store the caller already holds.
     */
    public static TouchSettingStorage newInstance(CommonPreferences commonPreferences) {
        return new TouchSettingStorage(commonPreferences);
    }

    @Override // javax.inject.Provider
    public TouchSettingStorage get() {
        return newInstance(this.commonPreferencesProvider.get());
    }
}
