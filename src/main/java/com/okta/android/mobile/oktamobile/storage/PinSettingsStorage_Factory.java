/*
 * Supplies PinSettingsStorage objects to Dagger. The factory holds a provider for the preferences
 * store, and each get call takes a CommonPreferences from it and passes it to the constructor, so
 * every call returns a new object.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinSettingsStorage_Factory implements Factory<PinSettingsStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;

    public PinSettingsStorage_Factory(Provider<CommonPreferences> provider) {
        this.commonPreferencesProvider = provider;
    }

    public static PinSettingsStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2) {
        return new PinSettingsStorage_Factory(commonPreferencesProvider2);
    }

    /**
     * Builds an object directly from a preferences store the caller already has.
     */
    public static PinSettingsStorage newInstance(CommonPreferences commonPreferences) {
        return new PinSettingsStorage(commonPreferences);
    }

    @Override // javax.inject.Provider
    public PinSettingsStorage get() {
        return newInstance(this.commonPreferencesProvider.get());
    }
}
