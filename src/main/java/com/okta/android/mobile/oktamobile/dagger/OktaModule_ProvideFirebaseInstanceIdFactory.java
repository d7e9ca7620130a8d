/*
 * Hands Dagger a FirebaseInstanceId by calling the module's provider method; both get() and the
 * static helper pass the result through checkNotNullFromProvides, so a null from the module throws
 * at injection.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OktaModule_ProvideFirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  /**
   * Each get() asks this module again; the factory caches nothing.
   */
  private final OktaModule module;

  public OktaModule_ProvideFirebaseInstanceIdFactory(OktaModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstanceId get() {
    return provideFirebaseInstanceId(module);
  }

  public static OktaModule_ProvideFirebaseInstanceIdFactory create(OktaModule module) {
    return new OktaModule_ProvideFirebaseInstanceIdFactory(module);
  }

  public static FirebaseInstanceId provideFirebaseInstanceId(OktaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseInstanceId());
  }
}
