/*
 * Static setters that each fill one of the four fields SettingsDrawerFragment marks @Inject. The
 * fragment's onCreateView reads versionManager and userManager, and refreshMenu reads
 * mimEnrollmentInfo and enrollmentState, so all four must be set before its view is created.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.networking.utility.VersionManager;

import dagger.MembersInjector;

public abstract class SettingsDrawerFragment_MembersInjector
    implements MembersInjector<SettingsDrawerFragment> {
  public static void injectMimEnrollmentInfo(
      SettingsDrawerFragment instance, MIMEnrollmentInfo mimEnrollmentInfo) {
    instance.mimEnrollmentInfo = mimEnrollmentInfo;
  }

  public static void injectVersionManager(SettingsDrawerFragment instance, VersionManager versionManager) {
    instance.versionManager = versionManager;
  }

  public static void injectUserManager(SettingsDrawerFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * refreshMenu asks this collector for isWorkProfile to decide whether the Play for Work item is
   * listed.
   */
  public static void injectEnrollmentState(
      SettingsDrawerFragment instance, EnrollmentStateCollector enrollmentState) {
    instance.enrollmentState = enrollmentState;
  }
}
