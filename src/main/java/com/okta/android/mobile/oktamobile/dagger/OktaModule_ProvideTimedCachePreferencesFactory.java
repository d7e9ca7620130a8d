/*
 * Supplies the CommonPreferences bound for the timed cache by passing the application Context to
 * OktaModule.provideTimedCachePreferences. get() resolves the Context on each call and delegates
 * to the static helper. The factory keeps no store of its own between calls.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideTimedCachePreferencesFactory
    implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideTimedCachePreferencesFactory(
      OktaModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    return provideTimedCachePreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideTimedCachePreferencesFactory create(
      OktaModule module, Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideTimedCachePreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideTimedCachePreferences(
      OktaModule instance, Context applicationContext) {
    // A null store from the module triggers NullPointerException here rather than later, when the
    // store is first read.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTimedCachePreferences(applicationContext));
  }
}
