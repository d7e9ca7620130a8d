/*
 * Dagger factory for ServiceUtil, which has no dependencies. create() returns one shared factory
 * held in a lazily loaded holder class, yet get() still builds a new ServiceUtil on every call.
 */
package com.okta.android.mobile.oktamobile.utilities;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class ServiceUtil_Factory implements Factory<ServiceUtil> {
    @Override
    public ServiceUtil get() {
        return newInstance();
    }

    public static ServiceUtil_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ServiceUtil newInstance() {
        return new ServiceUtil();
    }

    private static final class InstanceHolder {
        private static final ServiceUtil_Factory INSTANCE = new ServiceUtil_Factory();
    }
}
