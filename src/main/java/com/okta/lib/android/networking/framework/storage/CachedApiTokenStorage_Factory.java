/*
 * Dagger factory for CachedApiTokenStorage: each get builds a new object through newInstance,
 * while create returns one shared factory held in a nested class that is initialized lazily on
 * first use.
 */
package com.okta.lib.android.networking.framework.storage;

import dagger.internal.Factory;

public final class CachedApiTokenStorage_Factory implements Factory<CachedApiTokenStorage> {
  @Override
  public CachedApiTokenStorage get() {
    return newInstance();
  }

  public static CachedApiTokenStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CachedApiTokenStorage newInstance() {
    return new CachedApiTokenStorage();
  }

  private static final class InstanceHolder {
    private static final CachedApiTokenStorage_Factory INSTANCE = new CachedApiTokenStorage_Factory();
  }
}
