/*
 * Supplies OpenPreferenceStorage objects to Dagger. The factory holds one provider for the
 * preferences store, and each get call takes a CommonPreferences from it and passes it to the
 * constructor, so every call returns a new object.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenPreferenceStorage_Factory implements Factory<OpenPreferenceStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;

    public OpenPreferenceStorage_Factory(Provider<CommonPreferences> provider) {
        this.commonPreferencesProvider = provider;
    }

    public static OpenPreferenceStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2) {
        return new OpenPreferenceStorage_Factory(commonPreferencesProvider2);
    }

    /**
     * Builds an object directly from a preferences store the caller already has.
     */
    public static OpenPreferenceStorage newInstance(CommonPreferences commonPreferences) {
        return new OpenPreferenceStorage(commonPreferences);
    }

    @Override // javax.inject.Provider
    public OpenPreferenceStorage get() {
        return newInstance(this.commonPreferencesProvider.get());
    }
}
