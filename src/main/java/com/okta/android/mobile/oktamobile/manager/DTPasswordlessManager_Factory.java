/*
 * Dagger factory for DTPasswordlessManager, which keeps the UiFuture Provider itself rather than a
 * resolved UiFuture. get therefore passes the provider through unresolved, so the manager can draw
 * fresh futures later.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.framework.UiFuture;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DTPasswordlessManager_Factory implements Factory<DTPasswordlessManager> {
    private final Provider<UiFuture> uiFutureProvider;

    public DTPasswordlessManager_Factory(Provider<UiFuture> uiFutureProvider) {
        this.uiFutureProvider = uiFutureProvider;
    }

    public static DTPasswordlessManager_Factory create(Provider<UiFuture> uiFutureProvider) {
        return new DTPasswordlessManager_Factory(uiFutureProvider);
    }

    public static DTPasswordlessManager newInstance(Provider<UiFuture> uiFutureProvider) {
        return new DTPasswordlessManager(uiFutureProvider);
    }

    @Override
    public DTPasswordlessManager get() {
        return newInstance(uiFutureProvider);
    }
}
