/*
 * Static setters that write the four injected dependencies of EnrollmentNotificationFragment into
 * its fields, one assignment each with no null check.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class EnrollmentNotificationFragment_MembersInjector
    implements MembersInjector<EnrollmentNotificationFragment> {

  public static void injectOmmUtil(
      EnrollmentNotificationFragment instance, OMMUtil ommUtil) {
    instance.ommUtil = ommUtil;
  }

  public static void injectThreadRunner(
      EnrollmentNotificationFragment instance, ThreadRunner threadRunner) {
    instance.threadRunner = threadRunner;
  }

  public static void injectTracker(
      EnrollmentNotificationFragment instance, MetricTracker metricTracker) {
    instance.tracker = metricTracker;
  }

  /**
   * orgSettingsManager must be set before onCreateView runs, because that method calls it right
   * after injection; the other three are used only in later callbacks.
   */
  public static void injectOrgSettingsManager(
      EnrollmentNotificationFragment instance, OrgSettingsManager orgSettingsManager) {
    instance.orgSettingsManager = orgSettingsManager;
  }
}
