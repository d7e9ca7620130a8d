/*
 * Supplies CheckinExecutorWrapper objects for injection. get() pulls an EnrollmentStateStorage and
 * a CheckinExecutor from the two held providers, in that order. It hands both to newInstance,
 * which calls the wrapper's constructor.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckinExecutorWrapper_Factory implements Factory<CheckinExecutorWrapper> {
  private final Provider<EnrollmentStateStorage> enrollmentStateStorageProvider;

  private final Provider<CheckinExecutor> checkinExecutorProvider;

  public CheckinExecutorWrapper_Factory(
      Provider<EnrollmentStateStorage> enrollmentStateStorageProvider,
      Provider<CheckinExecutor> checkinExecutorProvider) {
    this.enrollmentStateStorageProvider = enrollmentStateStorageProvider;
    this.checkinExecutorProvider = checkinExecutorProvider;
  }

  @Override
  public CheckinExecutorWrapper get() {
    return newInstance(enrollmentStateStorageProvider.get(), checkinExecutorProvider.get());
  }

  public static CheckinExecutorWrapper_Factory create(
      Provider<EnrollmentStateStorage> enrollmentStateStorageProvider,
      Provider<CheckinExecutor> checkinExecutorProvider) {
    return new CheckinExecutorWrapper_Factory(
        enrollmentStateStorageProvider, checkinExecutorProvider);
  }

  /**
   * The executor arrives typed as Object and is cast here, so passing anything other than a
   * CheckinExecutor fails with a ClassCastException at this call rather than at compile time.
   */
  public static CheckinExecutorWrapper newInstance(
      EnrollmentStateStorage enrollmentStateStorage, Object checkinExecutor) {
    return new CheckinExecutorWrapper(enrollmentStateStorage, (CheckinExecutor) checkinExecutor);
  }
}
