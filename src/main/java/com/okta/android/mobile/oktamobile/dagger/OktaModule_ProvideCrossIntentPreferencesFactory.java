/*
 * Supplies the "cross_intent_storage" CommonPreferences by passing a Context from its provider to
 * OktaModule.provideCrossIntentPreferences.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideCrossIntentPreferencesFactory implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideCrossIntentPreferencesFactory(OktaModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    // Each get() fetches the Context and gets a new CommonPreferencesImpl from the module, always
    // under the "cross_intent_storage" name.
    return provideCrossIntentPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideCrossIntentPreferencesFactory create(OktaModule module,
      Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideCrossIntentPreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideCrossIntentPreferences(OktaModule instance,
      Context applicationContext) {
    // A null result from the module throws a NullPointerException via checkNotNullFromProvides
    // instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCrossIntentPreferences(applicationContext));
  }
}
