/*
 * Stateless Clock factory: create returns one shared factory, built lazily by the holder class on
 * first use; get and newInstance return a new Clock every call.
 */
package com.okta.android.mobile.oktamobile.framework;

import dagger.internal.Factory;

public final class Clock_Factory implements Factory<Clock> {
  private static final class InstanceHolder {
    private static final Clock_Factory INSTANCE = new Clock_Factory();
  }

  @Override
  public Clock get() {
    return newInstance();
  }

  public static Clock_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock newInstance() {
    return new Clock();
  }
}
