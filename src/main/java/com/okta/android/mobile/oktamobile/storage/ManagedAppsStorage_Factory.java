/*
 * Supplies ManagedAppsStorage objects to Dagger. The factory keeps a provider for the preferences
 * store, and each get call takes a CommonPreferences from it and passes it to the
 * ManagedAppsStorage constructor, so every call builds a new object.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagedAppsStorage_Factory implements Factory<ManagedAppsStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;

    public ManagedAppsStorage_Factory(Provider<CommonPreferences> provider) {
        this.commonPreferencesProvider = provider;
    }

    public static ManagedAppsStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2) {
        return new ManagedAppsStorage_Factory(commonPreferencesProvider2);
    }

    /**
     * Builds an object straight from a preferences store the caller already holds, without going
     * through a provider.
     */
    public static ManagedAppsStorage newInstance(CommonPreferences commonPreferences) {
        return new ManagedAppsStorage(commonPreferences);
    }

    @Override // javax.inject.Provider
    public ManagedAppsStorage get() {
        return newInstance(((CommonPreferences) this.commonPreferencesProvider.get()));
    }
}
