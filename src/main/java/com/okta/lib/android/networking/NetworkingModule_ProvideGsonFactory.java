/*
 * Dagger factory that supplies the Gson from NetworkingModule.provideGson, either through get or
 * through the static provideGson.
 */
package com.okta.lib.android.networking;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideGsonFactory(NetworkingModule module) {
    this.module = module;
  }

  public static NetworkingModule_ProvideGsonFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(NetworkingModule instance) {
    // A null from the module method throws here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
