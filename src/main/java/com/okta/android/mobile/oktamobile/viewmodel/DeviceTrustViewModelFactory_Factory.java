/*
 * Dagger factory for DeviceTrustViewModelFactory that pulls a Context from its provider on each
 * get(). Each get() builds a new view model factory, and each of those keeps its own cached view
 * model, so two calls never share one.
 */
package com.okta.android.mobile.oktamobile.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustViewModelFactory_Factory implements Factory<DeviceTrustViewModelFactory> {
  private final Provider<Context> contextProvider;

  public DeviceTrustViewModelFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceTrustViewModelFactory get() {
    // The context is resolved at call time, not when this factory is built.
    return newInstance(contextProvider.get());
  }

  public static DeviceTrustViewModelFactory_Factory create(Provider<Context> contextProvider) {
    return new DeviceTrustViewModelFactory_Factory(contextProvider);
  }

  public static DeviceTrustViewModelFactory newInstance(Context context) {
    return new DeviceTrustViewModelFactory(context);
  }
}
