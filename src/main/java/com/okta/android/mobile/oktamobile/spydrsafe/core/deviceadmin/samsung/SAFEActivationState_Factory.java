/*
 * Builds SAFEActivationState objects by taking a CommonPreferences from a provider and passing it
 * to the constructor. get resolves the provider on every call, so each call returns a new state
 * object. Separate instances still agree, because they read and write the same stored key.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SAFEActivationState_Factory implements Factory<SAFEActivationState> {
  private final Provider<CommonPreferences> mStorageProvider;

  public SAFEActivationState_Factory(final Provider<CommonPreferences> mStorageProvider) {
    this.mStorageProvider = mStorageProvider;
  }

  @Override
  public SAFEActivationState get() {
    return newInstance(mStorageProvider.get());
  }

  public static SAFEActivationState_Factory create(
      final Provider<CommonPreferences> mStorageProvider) {
    return new SAFEActivationState_Factory(mStorageProvider);
  }

  public static SAFEActivationState newInstance(final CommonPreferences mStorage) {
    return new SAFEActivationState(mStorage);
  }
}
