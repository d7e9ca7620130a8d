/*
 * Exposes a PushCommandCheckin as the IPushCommand binding by passing it through
 * OktaModule.provideIPushCommand. The checkin instance comes from its own provider on every get(),
 * so whether it is shared depends on how that provider is scoped, not on this factory.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.spydrsafe.push.IPushCommand;
import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandCheckin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideIPushCommandFactory implements Factory<IPushCommand> {
  private final OktaModule module;

  private final Provider<PushCommandCheckin> pushCommandCheckinProvider;

  public OktaModule_ProvideIPushCommandFactory(
      OktaModule module, Provider<PushCommandCheckin> pushCommandCheckinProvider) {
    this.module = module;
    this.pushCommandCheckinProvider = pushCommandCheckinProvider;
  }

  @Override
  public IPushCommand get() {
    return provideIPushCommand(module, pushCommandCheckinProvider.get());
  }

  public static OktaModule_ProvideIPushCommandFactory create(
      OktaModule module, Provider<PushCommandCheckin> pushCommandCheckinProvider) {
    return new OktaModule_ProvideIPushCommandFactory(module, pushCommandCheckinProvider);
  }

  public static IPushCommand provideIPushCommand(
      OktaModule instance, PushCommandCheckin pushCommandCheckin) {
    // The module receives the concrete PushCommandCheckin and returns the interface; a null return
    // is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideIPushCommand(pushCommandCheckin));
  }
}
