/*
 * Implements Dagger's Factory for HiddenAppStorage. get resolves the provider qualified for this
 * store and passes it to newInstance.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HiddenAppStorage_Factory implements Factory<HiddenAppStorage> {
  private final Provider<CommonPreferences> prefsProvider;

  public HiddenAppStorage_Factory(Provider<CommonPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public HiddenAppStorage get() {
    // Each call builds a new HiddenAppStorage around the resolved preferences.
    return newInstance(prefsProvider.get());
  }

  public static HiddenAppStorage_Factory create(Provider<CommonPreferences> prefsProvider) {
    return new HiddenAppStorage_Factory(prefsProvider);
  }

  public static HiddenAppStorage newInstance(CommonPreferences prefs) {
    return new HiddenAppStorage(prefs);
  }
}
