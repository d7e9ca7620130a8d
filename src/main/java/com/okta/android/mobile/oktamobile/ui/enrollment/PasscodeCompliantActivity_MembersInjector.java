/*
 * Dagger members injector for PasscodeCompliantActivity. Each static method assigns one dependency
 * directly to the matching @Inject field, so those fields cannot be private. There are five such
 * fields: deviceAdminHelper, passcodePolicyManager, passcodePolicyUtil, enrollmentState and
 * afwManager. These assignments take effect through the component's inject(this) call in onCreate,
 * which must come before any injected field is read.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;

import dagger.MembersInjector;

public abstract class PasscodeCompliantActivity_MembersInjector implements MembersInjector<PasscodeCompliantActivity> {
  public static void injectDeviceAdminHelper(PasscodeCompliantActivity instance,
      DeviceAdminHelper deviceAdminHelper) {
    instance.deviceAdminHelper = deviceAdminHelper;
  }

  public static void injectPasscodePolicyManager(PasscodeCompliantActivity instance,
      PasscodePolicyManager passcodePolicyManager) {
    instance.passcodePolicyManager = passcodePolicyManager;
  }

  public static void injectPasscodePolicyUtil(PasscodeCompliantActivity instance,
      PasscodePolicyUtil passcodePolicyUtil) {
    instance.passcodePolicyUtil = passcodePolicyUtil;
  }

  public static void injectEnrollmentState(PasscodeCompliantActivity instance,
      EnrollmentStateCollector enrollmentState) {
    instance.enrollmentState = enrollmentState;
  }

  public static void injectAfwManager(PasscodeCompliantActivity instance, AfwManager afwManager) {
    instance.afwManager = afwManager;
  }
}
