/*
 * Static helpers that assign the injected OpenPreferenceStorage and MobileConfigStorage to
 * AppOpenDialogFragment's package-visible fields; each one simply overwrites its field, so calling
 * it again replaces the earlier instance.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;

import dagger.MembersInjector;

public abstract class AppOpenDialogFragment_MembersInjector implements MembersInjector<AppOpenDialogFragment> {
  public static void injectOpenPreferenceStorage(
      AppOpenDialogFragment instance, OpenPreferenceStorage openPreferenceStorage) {
    instance.openPreferenceStorage = openPreferenceStorage;
  }

  public static void injectMobileConfigStorage(
      AppOpenDialogFragment instance, MobileConfigStorage mobileConfigStorage) {
    instance.mobileConfigStorage = mobileConfigStorage;
  }
}
