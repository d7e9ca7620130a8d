/*
 * Builds EnrollmentPermissionStorage objects for Dagger. get() resolves a TimedCache and a Clock
 * and hands them to newInstance, which calls the EnrollmentPermissionStorage constructor.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.TimedCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentPermissionStorage_Factory implements Factory<EnrollmentPermissionStorage> {
  private final Provider<TimedCache> timedCacheProvider;

  private final Provider<Clock> clockProvider;

  public EnrollmentPermissionStorage_Factory(
      Provider<TimedCache> timedCacheProvider, Provider<Clock> clockProvider) {
    this.timedCacheProvider = timedCacheProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public EnrollmentPermissionStorage get() {
    // Every call gives a new storage object. The cached enrollment data itself lives in the
    // TimedCache it receives.
    return newInstance(timedCacheProvider.get(), clockProvider.get());
  }

  public static EnrollmentPermissionStorage_Factory create(
      Provider<TimedCache> timedCacheProvider, Provider<Clock> clockProvider) {
    return new EnrollmentPermissionStorage_Factory(timedCacheProvider, clockProvider);
  }

  /**
   * The order is timed cache first, then clock, the same as the EnrollmentPermissionStorage
   * constructor.
   */
  public static EnrollmentPermissionStorage newInstance(TimedCache timedCache, Clock clock) {
    return new EnrollmentPermissionStorage(timedCache, clock);
  }
}
