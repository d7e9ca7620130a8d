/*
 * Dagger factory producing AppManager from a Clock, an AppClient and MobileConfigStorage, each
 * held as a Provider. get resolves all three on every call and passes them to newInstance, so each
 * call returns a new AppManager.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.client.app.AppClient;
import com.okta.android.mobile.oktamobile.framework.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppManager_Factory implements Factory<AppManager> {
    private final Provider<Clock> clockProvider;

    private final Provider<AppClient> appClientProvider;

    private final Provider<MobileConfigStorage> mobileConfigStorageProvider;

    public AppManager_Factory(
            Provider<Clock> clockProvider,
            Provider<AppClient> appClientProvider,
            Provider<MobileConfigStorage> mobileConfigStorageProvider) {
        this.clockProvider = clockProvider;
        this.appClientProvider = appClientProvider;
        this.mobileConfigStorageProvider = mobileConfigStorageProvider;
    }

    /**
     * Wraps the providers without resolving any of them, so no dependency is built until get runs.
     */
    public static AppManager_Factory create(
            Provider<Clock> clockProvider,
            Provider<AppClient> appClientProvider,
            Provider<MobileConfigStorage> mobileConfigStorageProvider) {
        return new AppManager_Factory(
                clockProvider, appClientProvider, mobileConfigStorageProvider);
    }

    public static AppManager newInstance(
            Clock clock, AppClient appClient, MobileConfigStorage mobileConfigStorage) {
        return new AppManager(clock, appClient, mobileConfigStorage);
    }

    @Override
    public AppManager get() {
        // Resolves the providers in constructor order: clock, app client, then config storage.
        return newInstance(clockProvider.get(), appClientProvider.get(), mobileConfigStorageProvider.get());
    }
}
