/*
 * Dagger factory for WebviewUtil; create() returns one shared factory held in a lazy holder, and
 * get() and newInstance() build a new WebviewUtil each time.
 */
package com.okta.android.mobile.oktamobile.utilities;

import dagger.internal.Factory;

public final class WebviewUtil_Factory implements Factory<WebviewUtil> {
  @Override
  public WebviewUtil get() {
    return newInstance();
  }

  public static WebviewUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebviewUtil newInstance() {
    return new WebviewUtil();
  }

  private static final class InstanceHolder {
    private static final WebviewUtil_Factory INSTANCE = new WebviewUtil_Factory();
  }
}
