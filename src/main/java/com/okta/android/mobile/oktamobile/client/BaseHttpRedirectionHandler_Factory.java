/*
 * Dagger factory that builds a new BaseHttpRedirectionHandler on each get() from four providers.
 * The providers are stored when the factory is constructed but only resolved inside get(), so
 * every get() asks each provider again. create is the static way to obtain the factory, and
 * newInstance builds a handler directly from dependencies that are already resolved.
 */
package com.okta.android.mobile.oktamobile.client;

import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseHttpRedirectionHandler_Factory implements Factory<BaseHttpRedirectionHandler> {
  // Providers are held rather than the values themselves, so a provider that returns fresh objects
  // gives each handler its own.
  private final Provider<UserAgentManager> userAgentManagerProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider;

  private final Provider<OktaHttpClient> oktaHttpClientProvider;

  public BaseHttpRedirectionHandler_Factory(Provider<UserAgentManager> userAgentManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider,
      Provider<OktaHttpClient> oktaHttpClientProvider) {
    this.userAgentManagerProvider = userAgentManagerProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.deviceIdentifierStorageProvider = deviceIdentifierStorageProvider;
    this.oktaHttpClientProvider = oktaHttpClientProvider;
  }

  @Override
  public BaseHttpRedirectionHandler get() {
    // Arguments follow the handler constructor's order: user agent manager, session storage,
    // device identifier storage, then HTTP client.
    return newInstance(userAgentManagerProvider.get(), sessionStorageProvider.get(), deviceIdentifierStorageProvider.get(), oktaHttpClientProvider.get());
  }

  public static BaseHttpRedirectionHandler_Factory create(
      Provider<UserAgentManager> userAgentManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider,
      Provider<OktaHttpClient> oktaHttpClientProvider) {
    // Returns a new factory on each call; it keeps no shared instance.
    return new BaseHttpRedirectionHandler_Factory(userAgentManagerProvider, sessionStorageProvider, deviceIdentifierStorageProvider, oktaHttpClientProvider);
  }

  public static BaseHttpRedirectionHandler newInstance(UserAgentManager userAgentManager,
      SessionStorage sessionStorage, DeviceIdentifierStorage deviceIdentifierStorage,
      OktaHttpClient oktaHttpClient) {
    // Skips providers entirely, so callers that pass it the same dependencies get handlers that
    // share them.
    return new BaseHttpRedirectionHandler(userAgentManager, sessionStorage, deviceIdentifierStorage, oktaHttpClient);
  }
}
