/*
 * Writes EnrollmentHelpMainActivity's two package-private @Inject fields by direct assignment. Its
 * click listeners use both: ommUtil builds each metric event and tracker records it.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class EnrollmentHelpMainActivity_MembersInjector implements
    MembersInjector<EnrollmentHelpMainActivity> {
  public static void injectTracker(EnrollmentHelpMainActivity instance, MetricTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOmmUtil(EnrollmentHelpMainActivity instance, OMMUtil ommUtil) {
    instance.ommUtil = ommUtil;
  }
}
