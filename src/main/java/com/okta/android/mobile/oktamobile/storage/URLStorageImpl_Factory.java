/*
 * Supplies URLStorageImpl objects to Dagger from a preferences provider and a context provider.
 * Each get call takes a value from both and passes them to the constructor, preferences first.
 */
package com.okta.android.mobile.oktamobile.storage;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class URLStorageImpl_Factory implements Factory<URLStorageImpl> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<CommonPreferences> commonPreferencesProvider;

    /**
     * The argument order, preferences then context, matches the URLStorageImpl constructor, even
     * though the fields are declared the other way round.
     */
    public URLStorageImpl_Factory(Provider<CommonPreferences> provider, Provider<Context> provider2) {
        this.commonPreferencesProvider = provider;
        this.applicationContextProvider = provider2;
    }

    public static URLStorageImpl_Factory create(Provider<CommonPreferences> commonPreferencesProvider2, Provider<Context> applicationContextProvider2) {
        return new URLStorageImpl_Factory(commonPreferencesProvider2, applicationContextProvider2);
    }

    /**
     * Builds an object from objects already in hand, without going through the providers.
     */
    public static URLStorageImpl newInstance(CommonPreferences commonPreferences, Context context) {
        return new URLStorageImpl(commonPreferences, context);
    }

    @Override // javax.inject.Provider
    public URLStorageImpl get() {
        return newInstance(this.commonPreferencesProvider.get(), this.applicationContextProvider.get());
    }
}
