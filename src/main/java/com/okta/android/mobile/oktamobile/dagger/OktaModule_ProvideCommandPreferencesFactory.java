/*
 * Supplies the "CommandStorage" CommonPreferences by passing a Context from its provider to
 * OktaModule.provideCommandPreferences.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideCommandPreferencesFactory implements Factory<CommonPreferences> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  public OktaModule_ProvideCommandPreferencesFactory(OktaModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonPreferences get() {
    // Nothing is cached, so each get() has the module build a new CommonPreferencesImpl under the
    // same "CommandStorage" name.
    return provideCommandPreferences(module, applicationContextProvider.get());
  }

  public static OktaModule_ProvideCommandPreferencesFactory create(OktaModule module,
      Provider<Context> applicationContextProvider) {
    return new OktaModule_ProvideCommandPreferencesFactory(module, applicationContextProvider);
  }

  public static CommonPreferences provideCommandPreferences(OktaModule instance,
      Context applicationContext) {
    // A null from the module is not returned; checkNotNullFromProvides throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.provideCommandPreferences(applicationContext));
  }
}
