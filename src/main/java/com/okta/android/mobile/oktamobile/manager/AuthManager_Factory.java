/*
 * Dagger factory that builds AuthManager from a Clock, TokenManager, SessionManager,
 * SessionStorage and DeviceIdentifierStorage, each held as a Provider. create stores the
 * providers, and get resolves all five on each call. newInstance then calls the constructor with
 * them in that order.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider;

  public AuthManager_Factory(
      Provider<Clock> clockProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider) {
    this.clockProvider = clockProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.deviceIdentifierStorageProvider = deviceIdentifierStorageProvider;
  }

  /**
   * Resolves nothing here; each provider is first asked for its value when get runs.
   */
  public static AuthManager_Factory create(
      Provider<Clock> clockProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider) {
    return new AuthManager_Factory(clockProvider,
        tokenManagerProvider,
        sessionManagerProvider,
        sessionStorageProvider,
        deviceIdentifierStorageProvider);
  }

  /**
   * The argument order follows the AuthManager constructor, which takes sessionStorage before
   * deviceIdentifierStorage.
   */
  public static AuthManager newInstance(Clock clock,
      TokenManager tokenManager,
      SessionManager sessionManager,
      SessionStorage sessionStorage,
      DeviceIdentifierStorage deviceIdentifierStorage) {
    return new AuthManager(clock,
        tokenManager,
        sessionManager,
        sessionStorage,
        deviceIdentifierStorage);
  }

  @Override
  public AuthManager get() {
    // Every call returns a new AuthManager, so managers obtained this way do not share a stored
    // device fingerprint.
    return newInstance(clockProvider.get(), tokenManagerProvider.get(), sessionManagerProvider.get(), sessionStorageProvider.get(),  deviceIdentifierStorageProvider.get());
  }
}
