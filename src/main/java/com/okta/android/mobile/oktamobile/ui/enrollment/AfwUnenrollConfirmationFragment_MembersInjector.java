/*
 * Dagger members-injection helper that sets the enrollmentManager field of
 * AfwUnenrollConfirmationFragment by direct assignment.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;

import dagger.MembersInjector;

public abstract class AfwUnenrollConfirmationFragment_MembersInjector implements MembersInjector<AfwUnenrollConfirmationFragment> {
  public static void injectEnrollmentManager(AfwUnenrollConfirmationFragment instance,
      EnrollmentManager enrollmentManager) {
    instance.enrollmentManager = enrollmentManager;
  }
}
