/*
 * Dagger factory for DbHandler. get() asks the provider for a KeyMetadataDao and builds a new
 * DbHandler on every call, each with its own single-thread executor, so tasks from different
 * instances are not ordered against each other.
 */
package com.okta.android.security.keys.keystore.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbHandler_Factory implements Factory<DbHandler> {
  private final Provider<KeyMetadataDao> keyMetadataDaoProvider;

  public DbHandler_Factory(Provider<KeyMetadataDao> keyMetadataDaoProvider) {
    this.keyMetadataDaoProvider = keyMetadataDaoProvider;
  }

  @Override
  public DbHandler get() {
    return newInstance(keyMetadataDaoProvider.get());
  }

  public static DbHandler_Factory create(Provider<KeyMetadataDao> keyMetadataDaoProvider) {
    return new DbHandler_Factory(keyMetadataDaoProvider);
  }

  public static DbHandler newInstance(KeyMetadataDao keyMetadataDao) {
    return new DbHandler(keyMetadataDao);
  }
}
