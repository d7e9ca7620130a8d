/*
 * Supplies FeatureClient instances to dependency injection. It holds one provider per constructor
 * argument. get() asks each provider for a value at call time and passes them to newInstance, so
 * every get() builds a new FeatureClient. Whether the dependencies themselves are shared depends
 * on how each provider is scoped. create and newInstance are static entry points that build the
 * factory or the client directly.
 */
package com.okta.lib.android.networking.api.internal.client;

import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureClient_Factory implements Factory<FeatureClient> {
    private final Provider<UserAgentManager> userAgentManagerProvider;

    private final Provider<OktaHttpClient> oktaHttpClientProvider;

    private final Provider<BaseUrlStorage> baseUrlStorageProvider;

    private final Provider<SessionStorage> sessionStorageProvider;

    public FeatureClient_Factory(Provider<UserAgentManager> userAgentManagerProvider,
                                 Provider<OktaHttpClient> oktaHttpClientProvider,
                                 Provider<BaseUrlStorage> baseUrlStorageProvider,
                                 Provider<SessionStorage> sessionStorageProvider) {
        this.userAgentManagerProvider = userAgentManagerProvider;
        this.oktaHttpClientProvider = oktaHttpClientProvider;
        this.baseUrlStorageProvider = baseUrlStorageProvider;
        this.sessionStorageProvider = sessionStorageProvider;
    }

    /**
     * Providers are resolved in constructor order: user agent manager, HTTP client, base URL
     * storage, then session storage.
     */
    @Override
    public FeatureClient get() {
        return newInstance(userAgentManagerProvider.get(), oktaHttpClientProvider.get(),
                baseUrlStorageProvider.get(), sessionStorageProvider.get());
    }

    /**
     * Same result as calling the constructor with these providers; none of them is resolved until
     * get() is called.
     */
    public static FeatureClient_Factory create(Provider<UserAgentManager> userAgentManagerProvider,
                                               Provider<OktaHttpClient> oktaHttpClientProvider,
                                               Provider<BaseUrlStorage> baseUrlStorageProvider,
                                               Provider<SessionStorage> sessionStorageProvider) {
        return new FeatureClient_Factory(userAgentManagerProvider, oktaHttpClientProvider, baseUrlStorageProvider,
                sessionStorageProvider);
    }

    /**
     * Builds a FeatureClient from ready values without going through providers, so a caller that
     * already holds the dependencies needs no Provider wrappers.
     */
    public static FeatureClient newInstance(UserAgentManager userAgentManager, OktaHttpClient oktaHttpClient,
                                            BaseUrlStorage baseUrlStorage, SessionStorage sessionStorage) {
        return new FeatureClient(userAgentManager, oktaHttpClient, baseUrlStorage, sessionStorage);
    }
}
