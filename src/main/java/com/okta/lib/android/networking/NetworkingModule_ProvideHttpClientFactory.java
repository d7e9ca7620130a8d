/*
 * Dagger factory that builds the OktaHttpClient. get asks each of the three providers for an
 * Optional, in the order SSL socket factory, trust manager, OkHttpClient, and passes them to
 * NetworkingModule.provideHttpClient. The static provideHttpClient lets a caller skip the
 * providers and pass the Optionals directly.
 */
package com.okta.lib.android.networking;

import com.google.common.base.Optional;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvideHttpClientFactory implements Factory {
  private final NetworkingModule module;

  private final Provider sslSocketFactoryOptionalProvider;

  private final Provider trustManagerOptionalProvider;

  private final Provider clientOptionalProvider;

  public NetworkingModule_ProvideHttpClientFactory(
      NetworkingModule module,
      Provider sslSocketFactoryOptionalProvider,
      Provider trustManagerOptionalProvider,
      Provider clientOptionalProvider) {
    this.module = module;
    this.sslSocketFactoryOptionalProvider = sslSocketFactoryOptionalProvider;
    this.trustManagerOptionalProvider = trustManagerOptionalProvider;
    this.clientOptionalProvider = clientOptionalProvider;
  }

  public static NetworkingModule_ProvideHttpClientFactory create(
      NetworkingModule module,
      Provider sslSocketFactoryOptionalProvider,
      Provider trustManagerOptionalProvider,
      Provider clientOptionalProvider) {
    return new NetworkingModule_ProvideHttpClientFactory(
        module,
        sslSocketFactoryOptionalProvider,
        trustManagerOptionalProvider,
        clientOptionalProvider);
  }

  public static OktaHttpClient provideHttpClient(
      NetworkingModule instance,
      Optional sslSocketFactoryOptional,
      Optional x509TrustManagerOptional,
      Optional okHttpClientOptional) {
    // A null result throws a NullPointerException with this message. The module method shown
    // always builds a new OkHttp3ClientImpl, so with that method the check passes.
    return Preconditions.checkNotNull(
        instance.provideHttpClient(
            sslSocketFactoryOptional, x509TrustManagerOptional, okHttpClientOptional),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OktaHttpClient get() {
    // The argument order must match the module method's parameter order. The casts check only that
    // each provider returns an Optional, not the type of what it holds.
    return provideHttpClient(
        module,
        (Optional) sslSocketFactoryOptionalProvider.get(),
        (Optional) trustManagerOptionalProvider.get(),
        (Optional) clientOptionalProvider.get());
  }
}
