/*
 * Supplies an X509TrustManager by fetching a PubKeyManager from its provider and passing it
 * through OktaNetworkModule.provideTrustManager, which hands back that same object without
 * wrapping it. Whether callers share one manager with the socket factory therefore depends only on
 * how PubKeyManager itself is scoped.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.security.PubKeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

public final class OktaNetworkModule_ProvideTrustManagerFactory implements Factory<X509TrustManager> {
  private final OktaNetworkModule module;

  private final Provider<PubKeyManager> pubKeyManagerProvider;

  public OktaNetworkModule_ProvideTrustManagerFactory(OktaNetworkModule module,
      Provider<PubKeyManager> pubKeyManagerProvider) {
    this.module = module;
    this.pubKeyManagerProvider = pubKeyManagerProvider;
  }

  public static OktaNetworkModule_ProvideTrustManagerFactory create(OktaNetworkModule module,
      Provider<PubKeyManager> pubKeyManagerProvider) {
    return new OktaNetworkModule_ProvideTrustManagerFactory(module, pubKeyManagerProvider);
  }

  public static X509TrustManager provideTrustManager(OktaNetworkModule instance,
      PubKeyManager pubKeyManager) {
    // A null from the module method becomes a NullPointerException here rather than reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideTrustManager(pubKeyManager));
  }

  @Override
  public X509TrustManager get() {
    return provideTrustManager(module, pubKeyManagerProvider.get());
  }
}
