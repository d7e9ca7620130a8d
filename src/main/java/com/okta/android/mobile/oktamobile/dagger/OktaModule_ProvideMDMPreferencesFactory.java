/*
 * Supplies the CommonPreferences bound for MDM settings from OktaModule.provideMDMPreferences, fed
 * with the application Context. The provider is held until get(), which resolves a Context, calls
 * the static helper and returns the module's store. Nothing is cached between calls.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideMDMPreferencesFactory implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideMDMPreferencesFactory(
      OktaModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    return provideMDMPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideMDMPreferencesFactory create(
      OktaModule module, Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideMDMPreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideMDMPreferences(
      OktaModule instance, Context applicationContext) {
    // checkNotNullFromProvides throws NullPointerException on a null store, so a module that
    // returns null fails at injection time.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMDMPreferences(applicationContext));
  }
}
