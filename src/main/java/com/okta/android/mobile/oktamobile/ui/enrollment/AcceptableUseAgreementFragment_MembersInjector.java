/*
 * Dagger members-injection helpers that set the three @Inject fields of
 * AcceptableUseAgreementFragment by direct assignment. They rely on the fields being
 * package-private and reachable from this package.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class AcceptableUseAgreementFragment_MembersInjector implements MembersInjector<AcceptableUseAgreementFragment> {
  public static void injectOmmUtil(AcceptableUseAgreementFragment instance, OMMUtil ommUtil) {
    instance.ommUtil = ommUtil;
  }

  public static void injectOrgSettingsManager(AcceptableUseAgreementFragment instance,
      OrgSettingsManager orgSettingsManager) {
    instance.orgSettingsManager = orgSettingsManager;
  }

  public static void injectTracker(AcceptableUseAgreementFragment instance, MetricTracker tracker) {
    instance.tracker = tracker;
  }
}
