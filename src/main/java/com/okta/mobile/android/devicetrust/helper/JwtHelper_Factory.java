/*
 * Dagger Factory for JwtHelper that holds providers for the JWT manager and the app registration
 * manager. Each get() resolves both providers and returns a new helper. The static create() wraps
 * given providers in a factory, and newInstance() builds a helper from already-resolved values
 * without providers.
 */
package com.okta.mobile.android.devicetrust.helper;

import com.okta.android.security.networking.JwtManager;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JwtHelper_Factory implements Factory<JwtHelper> {
  private final Provider<JwtManager> jwtManagerProvider;

  private final Provider<AppRegistrationManager> appRegistrationManagerProvider;

  public JwtHelper_Factory(
      Provider<JwtManager> jwtManagerProvider,
      Provider<AppRegistrationManager> appRegistrationManagerProvider) {
    this.jwtManagerProvider = jwtManagerProvider;
    this.appRegistrationManagerProvider = appRegistrationManagerProvider;
  }

  public static JwtHelper_Factory create(
      Provider<JwtManager> jwtManagerProvider,
      Provider<AppRegistrationManager> appRegistrationManagerProvider) {
    return new JwtHelper_Factory(jwtManagerProvider, appRegistrationManagerProvider);
  }

  public static JwtHelper newInstance(
      JwtManager jwtManager, AppRegistrationManager appRegistrationManager) {
    return new JwtHelper(jwtManager, appRegistrationManager);
  }

  /**
   * Providers are read on every call rather than at construction, so each helper gets whatever
   * instances the providers hand out at that moment.
   */
  @Override
  public JwtHelper get() {
    return newInstance(jwtManagerProvider.get(), appRegistrationManagerProvider.get());
  }
}
