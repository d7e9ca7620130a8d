/*
 * Supplies FirebaseMessaging by calling OktaModule.provideFirebaseMessaging, which takes no
 * arguments, so the factory holds only the module. Each get() calls the module again, and the
 * static helper turns a null result into a NullPointerException.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OktaModule_ProvideFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  private final OktaModule module;

  public OktaModule_ProvideFirebaseMessagingFactory(OktaModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging(module);
  }

  public static OktaModule_ProvideFirebaseMessagingFactory create(OktaModule module) {
    return new OktaModule_ProvideFirebaseMessagingFactory(module);
  }

  public static FirebaseMessaging provideFirebaseMessaging(OktaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessaging());
  }
}
