/*
 * Supplies PINRetriesStorage objects to Dagger. The factory keeps a provider for the preferences
 * store, and each get call takes a CommonPreferences from it and hands it to the constructor, so
 * every call yields a new object.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PINRetriesStorage_Factory implements Factory<PINRetriesStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;

    public PINRetriesStorage_Factory(Provider<CommonPreferences> provider) {
        this.commonPreferencesProvider = provider;
    }

    public static PINRetriesStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2) {
        return new PINRetriesStorage_Factory(commonPreferencesProvider2);
    }

    /**
     * Builds an object directly from a preferences store already in hand.
     */
    public static PINRetriesStorage newInstance(CommonPreferences commonPreferences) {
        return new PINRetriesStorage(commonPreferences);
    }

    @Override // javax.inject.Provider
    public PINRetriesStorage get() {
        return newInstance(this.commonPreferencesProvider.get());
    }
}
