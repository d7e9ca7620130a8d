/*
 * Supplies UserInfoStorage objects to Dagger from two providers of the same CommonPreferences
 * type. Each get call takes one value from each provider and passes them to the constructor in
 * order.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoStorage_Factory implements Factory<UserInfoStorage> {
    private final Provider<CommonPreferences> commonPreferencesProvider;
    private final Provider<CommonPreferences> generalPrefsProvider;

    /**
     * Both parameters have the same type, so only their order keeps them apart. The first feeds
     * the constructor's "mdm_storage" parameter, which holds the username. The second feeds its
     * "storage" parameter, which holds the JSON user record. Swapping them would still compile but
     * would read from the wrong stores.
     */
    public UserInfoStorage_Factory(Provider<CommonPreferences> provider, Provider<CommonPreferences> provider2) {
        this.commonPreferencesProvider = provider;
        this.generalPrefsProvider = provider2;
    }

    public static UserInfoStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2, Provider<CommonPreferences> generalPrefsProvider2) {
        return new UserInfoStorage_Factory(commonPreferencesProvider2, generalPrefsProvider2);
    }

    public static UserInfoStorage newInstance(CommonPreferences commonPreferences, CommonPreferences commonPreferences2) {
        return new UserInfoStorage(commonPreferences, commonPreferences2);
    }

    @Override // javax.inject.Provider
    public UserInfoStorage get() {
        return newInstance(this.commonPreferencesProvider.get(), this.generalPrefsProvider.get());
    }
}
