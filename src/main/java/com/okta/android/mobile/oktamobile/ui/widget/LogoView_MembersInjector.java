/*
 * Dagger member-injection helper that writes LogoView's package-visible logoManager field
 * directly.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import com.okta.android.mobile.oktamobile.manager.LogoManager;

import dagger.MembersInjector;

public abstract class LogoView_MembersInjector implements MembersInjector<LogoView> {
  public static void injectLogoManager(LogoView instance, LogoManager logoManager) {
    instance.logoManager = logoManager;
  }
}
