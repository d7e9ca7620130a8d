/*
 * Supplies the CommonPreferences bound for developer settings by handing the application Context
 * to OktaModule.provideDeveloperSettingsPreferences. Each get() pulls a fresh Context from the
 * provider and routes it through the static helper, so the injector and direct callers go through
 * the same null check. The factory caches no instance between calls.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideDeveloperSettingsPreferencesFactory implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideDeveloperSettingsPreferencesFactory(
      OktaModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    return provideDeveloperSettingsPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideDeveloperSettingsPreferencesFactory create(
      OktaModule module, Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideDeveloperSettingsPreferencesFactory(
        module, applicationContextProvider);
  }

  public static CommonPreferences provideDeveloperSettingsPreferences(
      OktaModule instance, Context applicationContext) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null store fails at injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeveloperSettingsPreferences(applicationContext));
  }
}
