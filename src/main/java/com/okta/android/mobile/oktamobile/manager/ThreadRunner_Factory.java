/*
 * Dagger Factory for ThreadRunner. get() and newInstance() each build a fresh ThreadRunner that
 * starts its own background thread, while create() returns one shared factory held lazily by
 * InstanceHolder.
 */
package com.okta.android.mobile.oktamobile.manager;

import dagger.internal.Factory;

public final class ThreadRunner_Factory implements Factory<ThreadRunner> {
  @Override
  public ThreadRunner get() {
    return newInstance();
  }

  public static ThreadRunner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreadRunner newInstance() {
    return new ThreadRunner();
  }

  private static final class InstanceHolder {
    private static final ThreadRunner_Factory INSTANCE = new ThreadRunner_Factory();
  }
}
