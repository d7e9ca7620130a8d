/*
 * Dagger members injector that assigns the AfWUtil dependency to PasscodeCompliantFragment's
 * non-private @Inject field.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;

import dagger.MembersInjector;

public abstract class PasscodeCompliantFragment_MembersInjector implements MembersInjector<PasscodeCompliantFragment> {
  public static void injectAfWUtil(PasscodeCompliantFragment instance, AfWUtil afWUtil) {
    instance.afWUtil = afWUtil;
  }
}
