/*
 * Supplies AndroidForWorkAccountSupport by calling OktaModule.provideAfwAccountSupport with a
 * Context taken from its provider.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideAfwAccountSupportFactory implements Factory<AndroidForWorkAccountSupport> {
  private final OktaModule module;

  private final Provider<Context> contextProvider;

  public OktaModule_ProvideAfwAccountSupportFactory(OktaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidForWorkAccountSupport get() {
    // Fetches the Context on each get(), so every call builds a new AndroidForWorkAccountSupport.
    return provideAfwAccountSupport(module, contextProvider.get());
  }

  public static OktaModule_ProvideAfwAccountSupportFactory create(OktaModule module,
      Provider<Context> contextProvider) {
    return new OktaModule_ProvideAfwAccountSupportFactory(module, contextProvider);
  }

  public static AndroidForWorkAccountSupport provideAfwAccountSupport(OktaModule instance,
      Context applicationContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null fails here instead of at the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAfwAccountSupport(applicationContext));
  }
}
