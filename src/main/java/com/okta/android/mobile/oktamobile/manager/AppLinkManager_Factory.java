/*
 * Dagger factory that builds AppLinkManager from a Clock, a UserClient and a
 * ClipboardWatcherStarter, each supplied through a Provider. create wraps the three providers, and
 * get resolves them and passes them to newInstance, which calls the constructor directly.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.user.UserClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLinkManager_Factory implements Factory<AppLinkManager> {
    /**
     * The providers are kept unresolved, so each call to get asks them again. Whether that yields
     * shared or new dependencies depends on how the providers are bound.
     */
    private final Provider<Clock> clockProvider;

    private final Provider<UserClient> userClientProvider;

    private final Provider<ClipboardWatcherStarter> clipboardWatcherStarterProvider;

    public AppLinkManager_Factory(
            Provider<Clock> clockProvider,
            Provider<UserClient> userClientProvider,
            Provider<ClipboardWatcherStarter> clipboardWatcherStarterProvider) {
        this.clockProvider = clockProvider;
        this.userClientProvider = userClientProvider;
        this.clipboardWatcherStarterProvider = clipboardWatcherStarterProvider;
    }

    public static AppLinkManager_Factory create(
            Provider<Clock> clockProvider,
            Provider<UserClient> userClientProvider,
            Provider<ClipboardWatcherStarter> clipboardWatcherStarterProvider) {
        return new AppLinkManager_Factory(
                clockProvider, userClientProvider, clipboardWatcherStarterProvider);
    }

    /**
     * Builds an AppLinkManager from dependencies that are already resolved, without needing a
     * factory instance.
     */
    public static AppLinkManager newInstance(
            Clock clock, UserClient userClient, ClipboardWatcherStarter clipboardWatcherStarter) {
        return new AppLinkManager(clock, userClient, clipboardWatcherStarter);
    }

    @Override
    public AppLinkManager get() {
        // The argument order must match the AppLinkManager constructor: clock, user client, then
        // clipboard watcher starter.
        return newInstance(clockProvider.get(), userClientProvider.get(), clipboardWatcherStarterProvider.get());
    }
}
