/*
 * Offers only a static helper that calls OktaModule.provideFirebaseAnalytics with a Context and
 * throws NullPointerException on a null result. The class is abstract, so it is never instantiated
 * as a Factory.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OktaModule_ProvideFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalytics> {

  public static FirebaseAnalytics provideFirebaseAnalytics(OktaModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(context));
  }
}
