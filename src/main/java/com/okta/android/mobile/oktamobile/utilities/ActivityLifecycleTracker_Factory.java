/*
 * Dagger factory for ActivityLifecycleTracker. One shared factory, created when its nested holder
 * class is first used, hands out a brand-new tracker on every get() call, so the tracker itself is
 * never cached here.
 */
package com.okta.android.mobile.oktamobile.utilities;

import dagger.internal.Factory;

public final class ActivityLifecycleTracker_Factory implements Factory<ActivityLifecycleTracker> {
  private static final class InstanceHolder {
    private static final ActivityLifecycleTracker_Factory INSTANCE = new ActivityLifecycleTracker_Factory();
  }

  public static ActivityLifecycleTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityLifecycleTracker newInstance() {
    return new ActivityLifecycleTracker();
  }

  @Override
  public ActivityLifecycleTracker get() {
    return newInstance();
  }
}
