/*
 * Dagger factory that supplies a WifiManager. get takes a Context from the provider and hands it
 * to OktaModule.provideWifiManager, and Preconditions rejects a null result. Nothing is cached
 * here, so each get calls the module method again.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideWifiManagerFactory(OktaModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideWifiManagerFactory create(OktaModule module,
      Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideWifiManagerFactory(module, applicationContextProvider);
  }

  public static WifiManager provideWifiManager(OktaModule instance, Context applicationContext) {
    // checkNotNullFromProvides throws if the module method returns null, since this binding isn't
    // declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiManager(applicationContext));
  }
}
