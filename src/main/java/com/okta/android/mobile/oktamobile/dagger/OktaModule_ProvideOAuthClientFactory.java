/*
 * Binds the OAuthClient interface to an OAuthClientImpl by passing the implementation through
 * OktaModule.provideOAuthClient. get() resolves the implementation from its provider each time.
 * The static helper both forwards it and applies the non-null check.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.client.token.OAuthClient;
import com.okta.android.mobile.oktamobile.client.token.OAuthClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideOAuthClientFactory implements Factory<OAuthClient> {
  private final OktaModule module;

  private final Provider<OAuthClientImpl> oAuthClientImplProvider;

  public OktaModule_ProvideOAuthClientFactory(
      OktaModule module, Provider<OAuthClientImpl> oAuthClientImplProvider) {
    this.module = module;
    this.oAuthClientImplProvider = oAuthClientImplProvider;
  }

  @Override
  public OAuthClient get() {
    return provideOAuthClient(module, oAuthClientImplProvider.get());
  }

  public static OktaModule_ProvideOAuthClientFactory create(
      OktaModule module, Provider<OAuthClientImpl> oAuthClientImplProvider) {
    return new OktaModule_ProvideOAuthClientFactory(module, oAuthClientImplProvider);
  }

  public static OAuthClient provideOAuthClient(OktaModule instance, OAuthClientImpl impl) {
    // Returns whatever the module maps the implementation to; a null result throws
    // NullPointerException before it reaches any consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthClient(impl));
  }
}
