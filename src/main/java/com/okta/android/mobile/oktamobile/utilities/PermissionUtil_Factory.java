/*
 * Dagger factory for PermissionUtil. Each get() asks the context provider once and builds a new
 * PermissionUtil through newInstance, which can also be called directly with a context.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for creating a {@link PermissionUtil}.
 */
@SuppressWarnings("WeakerAccess")
public final class PermissionUtil_Factory implements Factory<PermissionUtil> {

  private final Provider<Context> contextProvider;

  public PermissionUtil_Factory(Provider<Context> context) {
    this.contextProvider = context;
  }

  @Override
  public PermissionUtil get() {
    return newInstance(contextProvider.get());
  }

  public static PermissionUtil_Factory create(Provider<Context> context) {
    return new PermissionUtil_Factory(context);
  }

  public static PermissionUtil newInstance(Context context) {
    return new PermissionUtil(context);
  }
}
