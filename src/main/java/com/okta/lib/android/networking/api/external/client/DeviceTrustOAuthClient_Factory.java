/*
 * Creates DeviceTrustOAuthClient objects for Dagger. It holds one provider each for the user agent
 * manager and the HTTP client, and on each get call it resolves both and passes them to the
 * constructor. The static create method wraps the providers, and newInstance builds a client from
 * values that are already resolved.
 */
package com.okta.lib.android.networking.api.external.client;

import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustOAuthClient_Factory implements Factory<DeviceTrustOAuthClient> {
    private final Provider<UserAgentManager> userAgentManagerProvider;

    private final Provider<OktaHttpClient> oktaHttpClientProvider;

    public DeviceTrustOAuthClient_Factory(Provider<UserAgentManager> userAgentManagerProvider,
                                          Provider<OktaHttpClient> oktaHttpClientProvider) {
        this.userAgentManagerProvider = userAgentManagerProvider;
        this.oktaHttpClientProvider = oktaHttpClientProvider;
    }

    public static DeviceTrustOAuthClient_Factory create(Provider<UserAgentManager> userAgentManagerProvider,
                                                        Provider<OktaHttpClient> oktaHttpClientProvider) {
        return new DeviceTrustOAuthClient_Factory(
                userAgentManagerProvider, oktaHttpClientProvider);
    }

    public static DeviceTrustOAuthClient newInstance(UserAgentManager userAgentManager,
                                                     OktaHttpClient oktaHttpClient) {
        return new DeviceTrustOAuthClient(userAgentManager, oktaHttpClient);
    }

    /**
     * Each call returns a new client, so any sharing comes only from how the two providers are
     * scoped.
     */
    @Override
    public DeviceTrustOAuthClient get() {
        return newInstance(userAgentManagerProvider.get(), oktaHttpClientProvider.get());
    }
}
