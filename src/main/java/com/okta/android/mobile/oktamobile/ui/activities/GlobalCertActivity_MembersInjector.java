/*
 * Assigns GlobalCertActivity's one @Inject field, the helper its intent parsing uses to turn
 * certificate strings into X509 certificates.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.MembersInjector;

public abstract class GlobalCertActivity_MembersInjector implements MembersInjector<GlobalCertActivity> {
  public static void injectIoUtil(GlobalCertActivity instance, IOUtil ioUtil) {
    instance.ioUtil = ioUtil;
  }
}
