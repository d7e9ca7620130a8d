/*
 * Dagger factory that supplies the VolleyClient binding. On each get call it fetches a
 * VolleyClientImpl from its provider and returns it through NetworkingModule.provideNetworkClient,
 * which passes it back unchanged.
 */
package com.okta.lib.android.networking;

import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.client.api.VolleyClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvideNetworkClientFactory implements Factory {
  private final NetworkingModule module;

  private final Provider volleyClientImplProvider;

  public NetworkingModule_ProvideNetworkClientFactory(
      NetworkingModule module, Provider volleyClientImplProvider) {
    this.module = module;
    this.volleyClientImplProvider = volleyClientImplProvider;
  }

  public static NetworkingModule_ProvideNetworkClientFactory create(
      NetworkingModule module, Provider volleyClientImplProvider) {
    return new NetworkingModule_ProvideNetworkClientFactory(module, volleyClientImplProvider);
  }

  public static VolleyClient provideNetworkClient(
      NetworkingModule instance, VolleyClientImpl volleyClient) {
    // Throws a NullPointerException with this message if the module returns null. Because the
    // method returns its argument, that means the provider gave null.
    return Preconditions.checkNotNull(
        instance.provideNetworkClient(volleyClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VolleyClient get() {
    return provideNetworkClient(
        module, (VolleyClientImpl) volleyClientImplProvider.get());
  }
}
