/*
 * Supplies the "OktaMobile_SharedPreferences" CommonPreferences by passing a Context from its
 * provider to OktaModule.provideCommonPreferences.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideCommonPreferencesFactory implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideCommonPreferencesFactory(OktaModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    // Asks the provider for the Context on each call, so every get() yields a new
    // CommonPreferencesImpl for the same store name.
    return provideCommonPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideCommonPreferencesFactory create(OktaModule module,
      Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideCommonPreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideCommonPreferences(OktaModule instance,
      Context applicationContext) {
    // checkNotNullFromProvides makes a null from the module method fail here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonPreferences(applicationContext));
  }
}
