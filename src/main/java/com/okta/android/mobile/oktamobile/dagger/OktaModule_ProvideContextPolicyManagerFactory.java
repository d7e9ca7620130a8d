/*
 * Supplies the "contextAdmin" DevicePolicyManager, which the module takes straight from the
 * Context's system services with no work-profile switch.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideContextPolicyManagerFactory implements Factory<DevicePolicyManager> {
  private final OktaModule module;

  private final Provider<Context> contextProvider;

  public OktaModule_ProvideContextPolicyManagerFactory(OktaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePolicyManager get() {
    // The module has no scope here, so each get() asks the Context for the policy service again.
    return provideContextPolicyManager(module, contextProvider.get());
  }

  public static OktaModule_ProvideContextPolicyManagerFactory create(OktaModule module,
      Provider<Context> contextProvider) {
    return new OktaModule_ProvideContextPolicyManagerFactory(module, contextProvider);
  }

  public static DevicePolicyManager provideContextPolicyManager(OktaModule instance,
      Context applicationContext) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContextPolicyManager(applicationContext));
  }
}
