/*
 * Supplies the SSLSocketFactory by fetching a PubKeyManager from its provider and calling
 * OktaNetworkModule.provideSSLSocketFactory. This class caches nothing, so each get call runs
 * PubKeyManager.init and a fresh SSLContext setup; reuse of a single socket factory depends on how
 * the component scopes this binding.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.security.PubKeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

public final class OktaNetworkModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final OktaNetworkModule module;

  private final Provider<PubKeyManager> pubKeyManagerProvider;

  public OktaNetworkModule_ProvideSSLSocketFactoryFactory(OktaNetworkModule module,
      Provider<PubKeyManager> pubKeyManagerProvider) {
    this.module = module;
    this.pubKeyManagerProvider = pubKeyManagerProvider;
  }

  public static OktaNetworkModule_ProvideSSLSocketFactoryFactory create(OktaNetworkModule module,
      Provider<PubKeyManager> pubKeyManagerProvider) {
    return new OktaNetworkModule_ProvideSSLSocketFactoryFactory(module, pubKeyManagerProvider);
  }

  public static SSLSocketFactory provideSSLSocketFactory(OktaNetworkModule instance,
      PubKeyManager pubKeyManager) {
    // A RuntimeException from the TLS setup passes straight through; a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSSLSocketFactory(pubKeyManager));
  }

  @Override
  public SSLSocketFactory get() {
    return provideSSLSocketFactory(module, pubKeyManagerProvider.get());
  }
}
