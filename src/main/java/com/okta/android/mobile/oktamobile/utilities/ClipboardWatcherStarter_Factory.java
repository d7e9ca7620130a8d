/*
 * Dagger factory for ClipboardWatcherStarter that holds providers for the org settings manager and
 * the context. Each get() pulls a value from both providers and builds a new starter through
 * newInstance. Callers can also use newInstance directly with objects they already have.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipboardWatcherStarter_Factory implements Factory<ClipboardWatcherStarter> {
  private final Provider<OrgSettingsManager> orgSettingsManagerProvider;

  private final Provider<Context> contextProvider;

  public ClipboardWatcherStarter_Factory(
      Provider<OrgSettingsManager> orgSettingsManagerProvider, Provider<Context> contextProvider) {
    this.orgSettingsManagerProvider = orgSettingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardWatcherStarter get() {
    // No starter is cached, so two get() calls give two separate instances, each built from
    // whatever its providers return at that moment.
    return newInstance(
        orgSettingsManagerProvider.get(), contextProvider.get());
  }

  public static ClipboardWatcherStarter_Factory create(
      Provider<OrgSettingsManager> orgSettingsManagerProvider, Provider<Context> contextProvider) {
    return new ClipboardWatcherStarter_Factory(orgSettingsManagerProvider, contextProvider);
  }

  /** Proxies {@link ClipboardWatcherStarter#ClipboardWatcherStarter(OrgSettingsManager,Context)}. */
  public static ClipboardWatcherStarter newInstance(
      OrgSettingsManager orgSettingsManager, Context context) {
    return new ClipboardWatcherStarter(orgSettingsManager, context);
  }
}
