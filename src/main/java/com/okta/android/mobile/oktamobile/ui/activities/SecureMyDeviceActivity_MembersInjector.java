/*
 * Dagger members-injection helpers that assign each @Inject field of SecureMyDeviceActivity from a
 * supplied instance. They write the package-private fields directly, which only works from the
 * same package. Each method is a plain assignment with no null check.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class SecureMyDeviceActivity_MembersInjector implements MembersInjector<SecureMyDeviceActivity> {
  public static void injectEnrollmentPermissionStorage(SecureMyDeviceActivity instance,
      EnrollmentPermissionStorage enrollmentPermissionStorage) {
    instance.enrollmentPermissionStorage = enrollmentPermissionStorage;
  }

  public static void injectOmmUtil(SecureMyDeviceActivity instance, OMMUtil ommUtil) {
    instance.ommUtil = ommUtil;
  }

  public static void injectPermissionUtil(SecureMyDeviceActivity instance,
      PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectTracker(SecureMyDeviceActivity instance, MetricTracker tracker) {
    instance.tracker = tracker;
  }
}
