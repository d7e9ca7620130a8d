/*
 * Supplies MIMEnrollmentInfo instances from two injected providers. get() asks each provider for a
 * value on every call and passes both to the MIMEnrollmentInfo constructor. create() wraps the
 * providers, and newInstance() builds directly from already-resolved values without using any
 * provider.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MIMEnrollmentInfo_Factory implements Factory<MIMEnrollmentInfo> {
    private final Provider<CommonPreferences> commonPreferencesProvider;
    private final Provider<EnrollmentStorage> enrollmentStorageProvider;

    /**
     * Stores the providers only. No value is fetched until get() is called.
     */
    public MIMEnrollmentInfo_Factory(Provider<CommonPreferences> commonPreferencesProvider,
                                     Provider<EnrollmentStorage> enrollmentStorageProvider) {
        this.commonPreferencesProvider = commonPreferencesProvider;
        this.enrollmentStorageProvider = enrollmentStorageProvider;
    }

    public static MIMEnrollmentInfo_Factory create(Provider<CommonPreferences> commonPreferencesProvider,
                                                   Provider<EnrollmentStorage> enrollmentStorageProvider) {
        return new MIMEnrollmentInfo_Factory(commonPreferencesProvider, enrollmentStorageProvider);
    }

    /**
     * Performs the same construction as get(), but with values the caller already has in hand.
     */
    public static MIMEnrollmentInfo newInstance(CommonPreferences commonPreferences, EnrollmentStorage enrollmentStorage) {
        return new MIMEnrollmentInfo(commonPreferences, enrollmentStorage);
    }

    @Override
    public MIMEnrollmentInfo get() {
        return newInstance(commonPreferencesProvider.get(), enrollmentStorageProvider.get());
    }
}
