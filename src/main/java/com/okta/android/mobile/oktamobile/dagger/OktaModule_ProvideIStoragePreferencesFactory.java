/*
 * Supplies the CommonPreferences bound for storage by handing the application Context to
 * OktaModule.provideIStoragePreferences. The Context provider is read on each get(), and the
 * result goes through the shared static helper. Direct callers and the injector therefore meet the
 * same non-null check.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideIStoragePreferencesFactory
    implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideIStoragePreferencesFactory(
      OktaModule module, Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    return provideIStoragePreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideIStoragePreferencesFactory create(
      OktaModule module, Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideIStoragePreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideIStoragePreferences(
      OktaModule instance, Context applicationContext) {
    // Throws NullPointerException if the module returns null, so no consumer of this binding needs
    // its own null check.
    return Preconditions.checkNotNullFromProvides(
        instance.provideIStoragePreferences(applicationContext));
  }
}
