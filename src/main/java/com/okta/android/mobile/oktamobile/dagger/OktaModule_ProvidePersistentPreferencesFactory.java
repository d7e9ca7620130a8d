/*
 * Supplies the CommonPreferences bound as persistent preferences by passing the application
 * Context to OktaModule.providePersistentPreferences. The Context is resolved afresh on every
 * get(). This factory keeps no reference to the store, so whether the same object comes back each
 * time is up to the module.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvidePersistentPreferencesFactory
    implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvidePersistentPreferencesFactory(
      OktaModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    return providePersistentPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvidePersistentPreferencesFactory create(
      OktaModule module, Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvidePersistentPreferencesFactory(
        module, applicationContextProvider);
  }

  public static CommonPreferences providePersistentPreferences(
      OktaModule instance, Context applicationContext) {
    // A null store from the module raises NullPointerException here, so injecting this binding
    // either yields a store or fails.
    return Preconditions.checkNotNullFromProvides(
        instance.providePersistentPreferences(applicationContext));
  }
}
