/*
 * Supplies OKApiClient instances to dependency injection from providers of a VolleyClient and a
 * UserAgentManager. get() resolves both providers on each call and builds a new client. create
 * wraps the given providers in a new factory, and newInstance builds a client directly from ready
 * values.
 */
package com.okta.lib.android.networking.framework.client;

import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OKApiClient_Factory implements Factory<OKApiClient> {
    private final Provider<VolleyClient> clientProvider;

    private final Provider<UserAgentManager> userAgentManagerProvider;

    public OKApiClient_Factory(Provider<VolleyClient> clientProvider,
                               Provider<UserAgentManager> userAgentManagerProvider) {
        this.clientProvider = clientProvider;
        this.userAgentManagerProvider = userAgentManagerProvider;
    }

    /**
     * Each call builds a distinct OKApiClient; any sharing of the Volley client or user agent
     * manager comes only from how their providers are scoped.
     */
    @Override
    public OKApiClient get() {
        return newInstance(clientProvider.get(), userAgentManagerProvider.get());
    }

    public static OKApiClient_Factory create(Provider<VolleyClient> clientProvider,
                                             Provider<UserAgentManager> userAgentManagerProvider) {
        return new OKApiClient_Factory(clientProvider, userAgentManagerProvider);
    }

    public static OKApiClient newInstance(VolleyClient client, UserAgentManager userAgentManager) {
        return new OKApiClient(client, userAgentManager);
    }
}
