/*
 * Dagger factory for the in-app browser tab storage, which needs no dependencies. create() returns
 * one shared factory, built when InstanceHolder is first loaded, while get() and newInstance()
 * make a new empty tab storage on each call.
 */
package com.okta.android.mobile.oktamobile.storage;

import dagger.internal.Factory;

public final class BrowserTabsStorage_Factory implements Factory<BrowserTabsStorage> {
  @Override
  public BrowserTabsStorage get() {
    return newInstance();
  }

  public static BrowserTabsStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BrowserTabsStorage newInstance() {
    return new BrowserTabsStorage();
  }

  private static final class InstanceHolder {
    private static final BrowserTabsStorage_Factory INSTANCE = new BrowserTabsStorage_Factory();
  }
}
