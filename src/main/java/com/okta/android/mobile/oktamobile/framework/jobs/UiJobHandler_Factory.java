/*
 * Builds UiJobHandler instances, taking the Clock they need from a provider given at construction.
 */
package com.okta.android.mobile.oktamobile.framework.jobs;

import com.okta.android.mobile.oktamobile.framework.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiJobHandler_Factory
        implements Factory<UiJobHandler> {
    private final Provider<Clock> clockProvider;

    public UiJobHandler_Factory(Provider<Clock> clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static UiJobHandler_Factory create(Provider<Clock> clockProvider) {
        return new UiJobHandler_Factory(clockProvider);
    }

    public static UiJobHandler newInstance(Clock clock) {
        return new UiJobHandler(clock);
    }

    @Override
    public UiJobHandler get() {
        // The clock is fetched at each get() call, so every handler gets whatever Clock the
        // provider returns at that moment.
        return newInstance(clockProvider.get());
    }
}
