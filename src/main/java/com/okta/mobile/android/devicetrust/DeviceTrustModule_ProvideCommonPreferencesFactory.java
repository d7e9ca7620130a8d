/*
 * Exposes the module's preferences binding as a Factory. Each get() resolves the Context from its
 * provider and calls the module through the static helper, which turns a null result into an
 * immediate failure.
 */
package com.okta.mobile.android.devicetrust;

import android.content.Context;

import com.okta.lib.android.common.data.CommonPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceTrustModule_ProvideCommonPreferencesFactory
    implements Factory<CommonPreferences> {
  private final DeviceTrustModule module;

  private final Provider<Context> contextProvider;

  public DeviceTrustModule_ProvideCommonPreferencesFactory(
      DeviceTrustModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonPreferences get() {
    // This factory keeps no cached value, so each call builds a new CommonPreferencesImpl through
    // the module.
    return provideCommonPreferences(module, contextProvider.get());
  }

  public static DeviceTrustModule_ProvideCommonPreferencesFactory create(
      DeviceTrustModule module, Provider<Context> contextProvider) {
    return new DeviceTrustModule_ProvideCommonPreferencesFactory(module, contextProvider);
  }

  public static CommonPreferences provideCommonPreferences(DeviceTrustModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideCommonPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
