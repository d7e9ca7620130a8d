/*
 * Supplies SecureKeyStorage objects to Dagger. The factory keeps a provider for the preferences
 * store, and each get call takes a CommonPreferences from it and hands it to the SecureKeyStorage
 * constructor, creating a new object each time.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureKeyStorage_Factory implements Factory<SecureKeyStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;

    public SecureKeyStorage_Factory(Provider<CommonPreferences> provider) {
        this.commonPreferencesProvider = provider;
    }

    public static SecureKeyStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2) {
        return new SecureKeyStorage_Factory(commonPreferencesProvider2);
    }

    /**
     * Builds an object directly from a preferences store already in hand.
     */
    public static SecureKeyStorage newInstance(CommonPreferences commonPreferences) {
        return new SecureKeyStorage(commonPreferences);
    }

    @Override // javax.inject.Provider
    public SecureKeyStorage get() {
        return newInstance(this.commonPreferencesProvider.get());
    }
}
