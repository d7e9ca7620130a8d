/*
 * Binds the KeyMetadataStorage interface to a PreferencesKeyMetadataStorage by routing the
 * concrete instance through OktaModule.provideKeyMetadataStorage. get() resolves the concrete
 * storage from its provider each time. The static helper then forwards it to the module and checks
 * the result for null.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadataStorage;
import com.okta.android.mobile.oktamobile.security.keystorage.PreferencesKeyMetadataStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideKeyMetadataStorageFactory
    implements Factory<KeyMetadataStorage> {
  private final OktaModule module;

  /**
   * Resolved only inside get(), so constructing the factory or calling create() never builds the
   * preferences-backed storage.
   */
  private final Provider<PreferencesKeyMetadataStorage> preferencesKeyMetadataStorageProvider;

  public OktaModule_ProvideKeyMetadataStorageFactory(
      OktaModule module,
      Provider<PreferencesKeyMetadataStorage> preferencesKeyMetadataStorageProvider) {
    this.module = module;
    this.preferencesKeyMetadataStorageProvider = preferencesKeyMetadataStorageProvider;
  }

  @Override
  public KeyMetadataStorage get() {
    return provideKeyMetadataStorage(module, preferencesKeyMetadataStorageProvider.get());
  }

  public static OktaModule_ProvideKeyMetadataStorageFactory create(
      OktaModule module,
      Provider<PreferencesKeyMetadataStorage> preferencesKeyMetadataStorageProvider) {
    return new OktaModule_ProvideKeyMetadataStorageFactory(
        module, preferencesKeyMetadataStorageProvider);
  }

  public static KeyMetadataStorage provideKeyMetadataStorage(
      OktaModule instance, PreferencesKeyMetadataStorage keyMetadataStorage) {
    // A null from the module causes NullPointerException here rather than when the storage is
    // first used.
    return Preconditions.checkNotNullFromProvides(
        instance.provideKeyMetadataStorage(keyMetadataStorage));
  }
}
