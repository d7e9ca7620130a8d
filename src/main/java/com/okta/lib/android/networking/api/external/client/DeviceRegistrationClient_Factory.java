/*
 * Creates DeviceRegistrationClient objects for Dagger. It keeps one provider for each constructor
 * dependency, and on each get call it asks every provider for a value and passes the three values
 * to the constructor. The static create method wraps a set of providers, while newInstance builds
 * a client directly from dependencies that are already resolved.
 */
package com.okta.lib.android.networking.api.external.client;

import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRegistrationClient_Factory implements Factory<DeviceRegistrationClient> {
    private final Provider<UserAgentManager> userAgentManagerProvider;

    private final Provider<OktaHttpClient> oktaHttpClientProvider;

    private final Provider<SessionStorage> sessionStorageProvider;

    public DeviceRegistrationClient_Factory(
            Provider<UserAgentManager> userAgentManagerProvider,
            Provider<OktaHttpClient> oktaHttpClientProvider,
            Provider<SessionStorage> sessionStorageProvider) {
        this.userAgentManagerProvider = userAgentManagerProvider;
        this.oktaHttpClientProvider = oktaHttpClientProvider;
        this.sessionStorageProvider = sessionStorageProvider;
    }

    public static DeviceRegistrationClient_Factory create(
            Provider<UserAgentManager> userAgentManagerProvider,
            Provider<OktaHttpClient> oktaHttpClientProvider,
            Provider<SessionStorage> sessionStorageProvider) {
        return new DeviceRegistrationClient_Factory(
                userAgentManagerProvider, oktaHttpClientProvider, sessionStorageProvider);
    }

    /**
     * Argument order follows the client constructor: user agent manager, HTTP client, then session
     * storage.
     */
    public static DeviceRegistrationClient newInstance(UserAgentManager userAgentManager,
                                                       OktaHttpClient oktaHttpClient,
                                                       SessionStorage sessionStorage) {
        return new DeviceRegistrationClient(userAgentManager, oktaHttpClient, sessionStorage);
    }

    /**
     * Each call builds a new client; whether the dependencies are shared between clients depends
     * on how their providers are scoped.
     */
    @Override
    public DeviceRegistrationClient get() {
        return newInstance(userAgentManagerProvider.get(),
                oktaHttpClientProvider.get(),
                sessionStorageProvider.get());
    }
}
