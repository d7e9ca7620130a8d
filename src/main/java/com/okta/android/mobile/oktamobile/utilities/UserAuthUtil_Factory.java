/*
 * Dagger factory for UserAuthUtil; create() always returns one lazily built shared factory, while
 * get() and newInstance() build a fresh UserAuthUtil on every call.
 */
package com.okta.android.mobile.oktamobile.utilities;

import dagger.internal.Factory;

public final class UserAuthUtil_Factory implements Factory<UserAuthUtil> {
  @Override
  public UserAuthUtil get() {
    return newInstance();
  }

  public static UserAuthUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAuthUtil newInstance() {
    return new UserAuthUtil();
  }

  /**
   * The holder class is loaded only on first access, so the JVM builds INSTANCE lazily and exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final UserAuthUtil_Factory INSTANCE = new UserAuthUtil_Factory();
  }
}
