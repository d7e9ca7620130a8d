/*
 * Supplies VolleyClientImpl instances to dependency injection from a Context provider, resolving
 * the Context on each get() and building a new VolleyClientImpl each time. create and newInstance
 * are the static routes to the factory and to a client built from a given Context.
 */
package com.okta.lib.android.networking.framework.client.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VolleyClientImpl_Factory implements Factory<VolleyClientImpl> {
    private final Provider<Context> contextProvider;

    public VolleyClientImpl_Factory(Provider<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    @Override
    public VolleyClientImpl get()
    {
        return newInstance(contextProvider.get());
    }

    public static VolleyClientImpl_Factory create(Provider<Context> contextProvider) {
        return new VolleyClientImpl_Factory(contextProvider);
    }

    public static VolleyClientImpl newInstance(Context context) {
        return new VolleyClientImpl(context);
    }
}
