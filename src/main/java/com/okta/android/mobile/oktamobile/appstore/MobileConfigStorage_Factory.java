/*
 * Builds MobileConfigStorage instances for Dagger from two providers kept since construction. Each
 * get() call pulls an AppLinkManager and a CommonPreferences and passes them to newInstance, which
 * calls the constructor directly. Each call therefore yields a new storage whose lookup map stays
 * null until set() is called on it.
 */
package com.okta.android.mobile.oktamobile.appstore;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileConfigStorage_Factory implements Factory {
    private final Provider appLinkManagerProvider;
    private final Provider commonPreferencesProvider;

    public MobileConfigStorage_Factory(Provider appLinkManagerProvider, Provider commonPreferencesProvider) {
        this.appLinkManagerProvider = appLinkManagerProvider;
        this.commonPreferencesProvider = commonPreferencesProvider;
    }

    public static MobileConfigStorage_Factory create(Provider appLinkManagerProvider, Provider commonPreferencesProvider) {
        return new MobileConfigStorage_Factory(appLinkManagerProvider, commonPreferencesProvider);
    }

    public static MobileConfigStorage newInstance(AppLinkManager appLinkManager, CommonPreferences commonPreferences) {
        return new MobileConfigStorage(appLinkManager, commonPreferences);
    }

    public MobileConfigStorage get() {
        return newInstance((AppLinkManager)this.appLinkManagerProvider.get(), (CommonPreferences)this.commonPreferencesProvider.get());
    }
}
