/*
 * Dagger factory that builds SCEPEnrollTask from a Provider of SCEPFactory. Both get and
 * newInstance create a new task on each call.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SCEPEnrollTask_Factory implements Factory<SCEPEnrollTask> {
  private final Provider<SCEPFactory> scepFactoryProvider;

  public SCEPEnrollTask_Factory(Provider<SCEPFactory> scepFactoryProvider) {
    this.scepFactoryProvider = scepFactoryProvider;
  }

  @Override
  public SCEPEnrollTask get() {
    // A new task on each call matters because an AsyncTask instance can be executed only once.
    return newInstance(scepFactoryProvider.get());
  }

  public static SCEPEnrollTask_Factory create(Provider<SCEPFactory> scepFactoryProvider) {
    return new SCEPEnrollTask_Factory(scepFactoryProvider);
  }

  /** Proxies {@link SCEPEnrollTask#SCEPEnrollTask(SCEPFactory)}. */
  public static SCEPEnrollTask newInstance(SCEPFactory scepFactory) {
    return new SCEPEnrollTask(scepFactory);
  }
}
