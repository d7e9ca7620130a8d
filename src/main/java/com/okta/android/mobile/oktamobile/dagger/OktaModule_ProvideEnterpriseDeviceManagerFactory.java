/*
 * Supplies the EnterpriseDeviceManager binding from OktaModule.provideEnterpriseDeviceManager,
 * giving it a Context resolved from the provider each time get() runs. The provider is stored at
 * construction and not resolved until get(), so building the factory has no side effects.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaModule_ProvideEnterpriseDeviceManagerFactory
    implements Factory<EnterpriseDeviceManager> {
  private final OktaModule module;

  private final Provider<Context> contextProvider;

  public OktaModule_ProvideEnterpriseDeviceManagerFactory(
      OktaModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EnterpriseDeviceManager get() {
    // Consumers injecting this type must handle a null manager, since no check stands between the
    // module and them.
    return provideEnterpriseDeviceManager(module, contextProvider.get());
  }

  public static OktaModule_ProvideEnterpriseDeviceManagerFactory create(
      OktaModule module, Provider<Context> contextProvider) {
    return new OktaModule_ProvideEnterpriseDeviceManagerFactory(module, contextProvider);
  }

  // Nullable binding: the result is returned without a null check.
  public static EnterpriseDeviceManager provideEnterpriseDeviceManager(
      OktaModule instance, Context context) {
    return instance.provideEnterpriseDeviceManager(context);
  }
}
