/*
 * Builds EnrollmentStateStorage objects for Dagger. get() resolves the EnrollmentStateCollector
 * provider and passes the result through newInstance to the EnrollmentStateStorage constructor.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentStateStorage_Factory implements Factory<EnrollmentStateStorage> {
  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  public EnrollmentStateStorage_Factory(
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider) {
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
  }

  @Override
  public EnrollmentStateStorage get() {
    // Each new EnrollmentStateStorage begins at START and keeps its state only in memory. So two
    // calls give two state machines whose transitions are not shared.
    return newInstance(enrollmentStateCollectorProvider.get());
  }

  public static EnrollmentStateStorage_Factory create(
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider) {
    return new EnrollmentStateStorage_Factory(enrollmentStateCollectorProvider);
  }

  public static EnrollmentStateStorage newInstance(
      EnrollmentStateCollector enrollmentStateCollector) {
    return new EnrollmentStateStorage(enrollmentStateCollector);
  }
}
