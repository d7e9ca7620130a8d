/*
 * Supplies JobParams from OktaModule.provideJobParams, which takes no arguments, so the factory
 * stores only the module instance. Every get() asks the module again and rejects a null result
 * with NullPointerException; the factory keeps no copy.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.lib.android.common.backgroundjob.JobParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OktaModule_ProvideJobParamsFactory implements Factory<JobParams> {
  private final OktaModule module;

  public OktaModule_ProvideJobParamsFactory(OktaModule module) {
    this.module = module;
  }

  @Override
  public JobParams get() {
    return provideJobParams(module);
  }

  public static OktaModule_ProvideJobParamsFactory create(OktaModule module) {
    return new OktaModule_ProvideJobParamsFactory(module);
  }

  public static JobParams provideJobParams(OktaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobParams());
  }
}
