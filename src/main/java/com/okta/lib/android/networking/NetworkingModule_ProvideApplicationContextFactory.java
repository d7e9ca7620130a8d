/*
 * Dagger factory for NetworkingModule.provideApplicationContext. get takes a Context from the
 * provider, passes it through the module method and returns the result.
 */
package com.okta.lib.android.networking;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvideApplicationContextFactory implements Factory {
  private final NetworkingModule module;

  private final Provider contextProvider;

  public NetworkingModule_ProvideApplicationContextFactory(
      NetworkingModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static NetworkingModule_ProvideApplicationContextFactory create(
      NetworkingModule module, Provider contextProvider) {
    return new NetworkingModule_ProvideApplicationContextFactory(module, contextProvider);
  }

  public static Context provideApplicationContext(NetworkingModule instance, Context context) {
    // Throws a NullPointerException with this message if the module returns null. Because the
    // module method returns its argument, that happens whenever the supplied Context is null.
    return Preconditions.checkNotNull(
        instance.provideApplicationContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideApplicationContext(module, (Context) contextProvider.get());
  }
}
