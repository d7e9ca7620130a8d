/*
 * Factory for KeyMetadataDao. get first obtains a KeyDatabase from its provider, then asks the
 * module for that database's DAO, and the static method rejects a null DAO with a
 * NullPointerException.
 */
package com.okta.android.security;

import com.okta.android.security.keys.keystore.storage.KeyDatabase;
import com.okta.android.security.keys.keystore.storage.KeyMetadataDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityModule_ProvideKeyMetadataDaoFactory implements Factory<KeyMetadataDao> {
  private final SecurityModule module;

  private final Provider<KeyDatabase> keyDatabaseProvider;

  public SecurityModule_ProvideKeyMetadataDaoFactory(SecurityModule module,
      Provider<KeyDatabase> keyDatabaseProvider) {
    this.module = module;
    this.keyDatabaseProvider = keyDatabaseProvider;
  }

  @Override
  public KeyMetadataDao get() {
    // The DAO is shared only as widely as the database the provider returns; a new provider result
    // gives a DAO over a different database instance.
    return provideKeyMetadataDao(module, keyDatabaseProvider.get());
  }

  public static SecurityModule_ProvideKeyMetadataDaoFactory create(SecurityModule module,
      Provider<KeyDatabase> keyDatabaseProvider) {
    return new SecurityModule_ProvideKeyMetadataDaoFactory(module, keyDatabaseProvider);
  }

  /**
   * Callable directly when a KeyDatabase is already available, skipping the provider.
   */
  public static KeyMetadataDao provideKeyMetadataDao(SecurityModule instance,
      KeyDatabase keyDatabase) {
    return Preconditions.checkNotNull(instance.provideKeyMetadataDao(keyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
