/*
 * Produces the DevicePolicyManager binding by passing a Context and an AfWUtil to
 * OktaModule.provideDevicePolicyManager. Both providers are resolved on every get(), so whatever
 * the module decides from them is repeated for each request rather than cached here.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideDevicePolicyManagerFactory
    implements Factory<DevicePolicyManager> {
  private final OktaModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AfWUtil> afWUtilProvider;

  public OktaModule_ProvideDevicePolicyManagerFactory(
      OktaModule module,
      Provider<Context> contextProvider,
      Provider<AfWUtil> afWUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.afWUtilProvider = afWUtilProvider;
  }

  @Override
  public DevicePolicyManager get() {
    return provideDevicePolicyManager(module, contextProvider.get(), afWUtilProvider.get());
  }

  public static OktaModule_ProvideDevicePolicyManagerFactory create(
      OktaModule module,
      Provider<Context> contextProvider,
      Provider<AfWUtil> afWUtilProvider) {
    return new OktaModule_ProvideDevicePolicyManagerFactory(
        module, contextProvider, afWUtilProvider);
  }

  public static DevicePolicyManager provideDevicePolicyManager(
      OktaModule instance, Context context, AfWUtil afWUtil) {
    // A null manager from the module becomes a NullPointerException at this point, so callers of
    // this binding never receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDevicePolicyManager(context, afWUtil));
  }
}
