/*
 * Dagger factory that builds a DeviceTrustRegisterListenerJob from a Context provider, asking the
 * provider again on every get.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustRegisterListenerJob_Factory implements Factory<DeviceTrustRegisterListenerJob> {
  private final Provider<Context> contextProvider;

  public DeviceTrustRegisterListenerJob_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceTrustRegisterListenerJob get() {
    // Delegates to newInstance, so both paths build the job the same way.
    return newInstance(contextProvider.get());
  }

  public static DeviceTrustRegisterListenerJob_Factory create(Provider<Context> contextProvider) {
    return new DeviceTrustRegisterListenerJob_Factory(contextProvider);
  }

  public static DeviceTrustRegisterListenerJob newInstance(Context context) {
    return new DeviceTrustRegisterListenerJob(context);
  }
}
