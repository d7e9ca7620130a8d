/*
 * Dagger factory that builds a new CommonUtil on each get call, taking a fresh Context from the
 * supplied provider every time.
 */
package com.okta.lib.android.common.utilities;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonUtil_Factory implements Factory {
  private final Provider contextProvider;

  public CommonUtil_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CommonUtil_Factory create(Provider contextProvider) {
    return new CommonUtil_Factory(contextProvider);
  }

  public static CommonUtil newInstance(Context context) {
    return new CommonUtil(context);
  }

  @Override
  public CommonUtil get() {
    // The raw Provider returns Object, so this cast fails at runtime if the binding supplies
    // anything other than a Context.
    return newInstance((Context) contextProvider.get());
  }
}
