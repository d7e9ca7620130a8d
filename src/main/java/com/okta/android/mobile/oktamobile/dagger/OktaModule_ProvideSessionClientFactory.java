/*
 * Binds the SessionClient interface to a SessionClientImpl by forwarding the implementation to
 * OktaModule.provideSessionClient. The implementation is taken from its own provider on every
 * get(), so this factory adds no caching of its own.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.client.session.SessionClient;
import com.okta.android.mobile.oktamobile.client.session.SessionClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideSessionClientFactory implements Factory<SessionClient> {
  private final OktaModule module;

  private final Provider<SessionClientImpl> sessionClientImplProvider;

  public OktaModule_ProvideSessionClientFactory(
      OktaModule module, Provider<SessionClientImpl> sessionClientImplProvider) {
    this.module = module;
    this.sessionClientImplProvider = sessionClientImplProvider;
  }

  @Override
  public SessionClient get() {
    return provideSessionClient(module, sessionClientImplProvider.get());
  }

  public static OktaModule_ProvideSessionClientFactory create(
      OktaModule module, Provider<SessionClientImpl> sessionClientImplProvider) {
    return new OktaModule_ProvideSessionClientFactory(module, sessionClientImplProvider);
  }

  public static SessionClient provideSessionClient(
      OktaModule instance, SessionClientImpl impl) {
    // The module's result is checked for null and a NullPointerException thrown, so consumers of
    // SessionClient never see null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionClient(impl));
  }
}
