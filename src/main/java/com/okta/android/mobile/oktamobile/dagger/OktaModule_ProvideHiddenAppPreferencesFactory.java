/*
 * Supplies the CommonPreferences bound for hidden app settings by passing the application Context
 * to OktaModule.provideHiddenAppPreferences. Several factories in this package return
 * CommonPreferences, so the store an injection site receives depends on which factory the
 * component wires to it, not on the type.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideHiddenAppPreferencesFactory
    implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideHiddenAppPreferencesFactory(
      OktaModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    return provideHiddenAppPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideHiddenAppPreferencesFactory create(
      OktaModule module, Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideHiddenAppPreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideHiddenAppPreferences(
      OktaModule instance, Context applicationContext) {
    // A null from the module fails here with NullPointerException instead of surfacing later as a
    // broken preferences store.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHiddenAppPreferences(applicationContext));
  }
}
