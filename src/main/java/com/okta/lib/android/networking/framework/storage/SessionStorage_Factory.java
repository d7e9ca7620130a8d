/*
 * Dagger factory for SessionStorage: get calls newInstance for a fresh object each time, and
 * create returns a single factory built lazily in the nested holder class.
 */
package com.okta.lib.android.networking.framework.storage;

import dagger.internal.Factory;

public final class SessionStorage_Factory implements Factory<SessionStorage> {
  @Override
  public SessionStorage get() {
    return newInstance();
  }

  public static SessionStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionStorage newInstance() {
    return new SessionStorage();
  }

  private static final class InstanceHolder {
    private static final SessionStorage_Factory INSTANCE = new SessionStorage_Factory();
  }
}
