/*
 * Dagger factory for AppStoreManager, which needs no dependencies. create hands out one shared
 * factory, while get and newInstance build a new manager on each call.
 */
package com.okta.android.mobile.oktamobile.manager;

import dagger.internal.Factory;

public final class AppStoreManager_Factory implements Factory<AppStoreManager> {
    @Override
    public AppStoreManager get() {
        return newInstance();
    }

    public static AppStoreManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AppStoreManager newInstance() {
        return new AppStoreManager();
    }

    private static final class InstanceHolder {
        private static final AppStoreManager_Factory INSTANCE = new AppStoreManager_Factory();
    }
}
