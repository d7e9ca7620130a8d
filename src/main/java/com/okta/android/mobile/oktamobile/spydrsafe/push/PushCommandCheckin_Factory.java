/*
 * Supplies PushCommandCheckin objects to the dependency injection graph. Each get() call asks the
 * held provider for a MobileJobManager and passes it to newInstance, which builds a new
 * PushCommandCheckin. create() only wraps a provider, while newInstance builds one directly from a
 * ready manager.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.push;

import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushCommandCheckin_Factory implements Factory<PushCommandCheckin> {
  private final Provider<MobileJobManager> mobileJobManagerProvider;

  public PushCommandCheckin_Factory(Provider<MobileJobManager> mobileJobManagerProvider) {
    this.mobileJobManagerProvider = mobileJobManagerProvider;
  }

  @Override
  public PushCommandCheckin get() {
    return newInstance(mobileJobManagerProvider.get());
  }

  public static PushCommandCheckin_Factory create(
      Provider<MobileJobManager> mobileJobManagerProvider) {
    return new PushCommandCheckin_Factory(mobileJobManagerProvider);
  }

  public static PushCommandCheckin newInstance(MobileJobManager mobileJobManager) {
    return new PushCommandCheckin(mobileJobManager);
  }
}
