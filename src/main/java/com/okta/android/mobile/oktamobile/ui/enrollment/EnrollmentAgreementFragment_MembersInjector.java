/*
 * Writes the DeviceInfoCollector straight into the fragment's field; onCreateView reads it, so it
 * has to be set before the view is built.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.MembersInjector;

public abstract class EnrollmentAgreementFragment_MembersInjector
    implements MembersInjector<EnrollmentAgreementFragment> {

  public static void injectDeviceInfoCollector(
      EnrollmentAgreementFragment instance, DeviceInfoCollector collector) {
    instance.deviceInfoCollector = collector;
  }
}
