/*
 * Dagger factory for PinLockoutUtility. Each get() takes storage from the provider and builds a
 * new instance through newInstance. The PinLockoutUtility constructor records the current time as
 * last active, so every new instance starts its own lockout timer at creation.
 */
package com.okta.android.mobile.oktamobile.utilities;

import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Factory used to construct {@link PinLockoutUtility} instances.
 */
@SuppressWarnings("WeakerAccess")
public final class PinLockoutUtility_Factory implements Factory<PinLockoutUtility> {

  private final Provider<PinSettingsStorage> pinSettingsStorageProvider;

  public PinLockoutUtility_Factory(Provider<PinSettingsStorage> pinSettingsStorageProvider) {
    this.pinSettingsStorageProvider = pinSettingsStorageProvider;
  }

  @Override
  public PinLockoutUtility get() {
    return newInstance(pinSettingsStorageProvider.get());
  }

  public static PinLockoutUtility_Factory create(
      Provider<PinSettingsStorage> pinSettingsStorageProvider) {
    return new PinLockoutUtility_Factory(pinSettingsStorageProvider);
  }

  public static PinLockoutUtility newInstance(PinSettingsStorage pinSettingsStorage) {
    return new PinLockoutUtility(pinSettingsStorage);
  }
}
