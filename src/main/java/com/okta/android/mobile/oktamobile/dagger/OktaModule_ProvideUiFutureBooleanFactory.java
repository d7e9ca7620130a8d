/*
 * Supplies a UiFuture<Boolean> to the dependency graph by handing a ConcurrencyFactory, taken from
 * its provider, to OktaModule.provideUiFutureBoolean. The get path and the static path both end in
 * that same module call, so any change to how the future is built belongs in OktaModule, not here.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.framework.UiFuture;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideUiFutureBooleanFactory implements Factory<UiFuture<Boolean>> {
  private final OktaModule module;

  private final Provider<ConcurrencyFactory> concurrencyFactoryProvider;

  public OktaModule_ProvideUiFutureBooleanFactory(OktaModule module,
      Provider<ConcurrencyFactory> concurrencyFactoryProvider) {
    this.module = module;
    this.concurrencyFactoryProvider = concurrencyFactoryProvider;
  }

  public static OktaModule_ProvideUiFutureBooleanFactory create(OktaModule module,
      Provider<ConcurrencyFactory> concurrencyFactoryProvider) {
    return new OktaModule_ProvideUiFutureBooleanFactory(module, concurrencyFactoryProvider);
  }

  public static UiFuture<Boolean> provideUiFutureBoolean(OktaModule instance,
      ConcurrencyFactory concurrencyFactory) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive a null future.
    return Preconditions.checkNotNullFromProvides(instance.provideUiFutureBoolean(concurrencyFactory));
  }

  @Override
  public UiFuture<Boolean> get() {
    return provideUiFutureBoolean(module, concurrencyFactoryProvider.get());
  }
}
