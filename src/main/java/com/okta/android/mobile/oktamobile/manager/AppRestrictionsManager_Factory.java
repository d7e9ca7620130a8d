package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AppRestrictionsManager. Each get() builds a new manager, which reads the
 * restrictions when it is built.
 */
public final class AppRestrictionsManager_Factory implements Factory<AppRestrictionsManager> {
    private final Provider<Context> contextProvider;

    public AppRestrictionsManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppRestrictionsManager_Factory create(Provider<Context> contextProvider) {
        return new AppRestrictionsManager_Factory(contextProvider);
    }

    public static AppRestrictionsManager newInstance(Context context) {
        return new AppRestrictionsManager(context);
    }

    @Override
    public AppRestrictionsManager get() {
        return newInstance(contextProvider.get());
    }
}
