/*
 * Implements Dagger's Factory for AppRestrictionStorage. It holds the preferences provider, and
 * each get resolves it and calls newInstance, which constructs the storage directly.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRestrictionStorage_Factory
    implements Factory<AppRestrictionStorage> {
  private final Provider<CommonPreferences> prefsProvider;

  public AppRestrictionStorage_Factory(Provider<CommonPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AppRestrictionStorage get() {
    // Resolves the provider on every call, so each get returns a new AppRestrictionStorage.
    return newInstance(prefsProvider.get());
  }

  public static AppRestrictionStorage_Factory create(
      Provider<CommonPreferences> prefsProvider) {
    return new AppRestrictionStorage_Factory(prefsProvider);
  }

  public static AppRestrictionStorage newInstance(CommonPreferences prefs) {
    return new AppRestrictionStorage(prefs);
  }
}
