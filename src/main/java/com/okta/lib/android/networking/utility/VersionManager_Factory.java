/*
 * Dagger factory for VersionManager: get reads a Context from the provider on each call and builds
 * a new VersionManager, so instances are not shared.
 */
package com.okta.lib.android.networking.utility;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionManager_Factory implements Factory<VersionManager> {
  private final Provider<Context> contextProvider;

  public VersionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VersionManager get() {
    return newInstance(contextProvider.get());
  }

  public static VersionManager_Factory create(Provider<Context> contextProvider) {
    return new VersionManager_Factory(contextProvider);
  }

  /**
   * Static path that builds a VersionManager directly from a given Context.
   */
  public static VersionManager newInstance(Context context) {
    return new VersionManager(context);
  }
}
