/*
 * Dagger factory for SCEPFactory, which needs no dependencies. One shared factory instance serves
 * every create call, while get still builds a new SCEPFactory each time.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import dagger.internal.Factory;

public final class SCEPFactory_Factory implements Factory<SCEPFactory> {
  @Override
  public SCEPFactory get() {
    return newInstance();
  }

  public static SCEPFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link SCEPFactory#SCEPFactory()}. */
  public static SCEPFactory newInstance() {
    return new SCEPFactory();
  }

  /**
   * The holder class is initialised, and INSTANCE created, on first access from create.
   */
  private static final class InstanceHolder {
    private static final SCEPFactory_Factory INSTANCE = new SCEPFactory_Factory();
  }
}
