/*
 * Dagger factory that gives a new Clock on every get call. create always returns the one shared
 * factory, held in a lazily loaded holder class.
 */
package com.okta.lib.android.common.utilities;

import dagger.internal.Factory;

public final class Clock_Factory implements Factory {
  public static Clock_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock newInstance() {
    return new Clock();
  }

  @Override
  public Clock get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final Clock_Factory INSTANCE = new Clock_Factory();
  }
}
