/*
 * Exposes the module's clipboard binding as a Factory. Each get() resolves the Context from its
 * provider and calls the module through the static helper, which turns a null result into an
 * immediate failure.
 */
package com.okta.mobile.android.devicetrust;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceTrustModule_ProvideClipboardManagerFactory
    implements Factory<ClipboardManager> {
  private final DeviceTrustModule module;

  private final Provider<Context> contextProvider;

  public DeviceTrustModule_ProvideClipboardManagerFactory(
      DeviceTrustModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module, contextProvider.get());
  }

  public static DeviceTrustModule_ProvideClipboardManagerFactory create(
      DeviceTrustModule module, Provider<Context> contextProvider) {
    return new DeviceTrustModule_ProvideClipboardManagerFactory(module, contextProvider);
  }

  public static ClipboardManager provideClipboardManager(DeviceTrustModule instance,
      Context context) {
    // getSystemService can return null, and checkNotNull stops that here with this message instead
    // of injecting null.
    return Preconditions.checkNotNull(instance.provideClipboardManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
