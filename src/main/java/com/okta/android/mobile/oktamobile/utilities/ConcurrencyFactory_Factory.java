/*
 * Dagger factory for ConcurrencyFactory. create returns one shared factory held in a nested holder
 * class, and every get() constructs a new ConcurrencyFactory rather than reusing one.
 */
package com.okta.android.mobile.oktamobile.utilities;

import dagger.internal.Factory;

public final class ConcurrencyFactory_Factory implements Factory<ConcurrencyFactory> {
  private static final class InstanceHolder {
    private static final ConcurrencyFactory_Factory INSTANCE = new ConcurrencyFactory_Factory();
  }

  public static ConcurrencyFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConcurrencyFactory newInstance() {
    return new ConcurrencyFactory();
  }

  @Override
  public ConcurrencyFactory get() {
    return newInstance();
  }
}
