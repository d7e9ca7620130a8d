/*
 * Static setters that fill the five manager and storage fields of a PasswordSyncDialogFragment,
 * one field per method, the way a Dagger component fills a MembersInjector target. Each one writes
 * its argument straight into the field, so the fields must be visible from this package, and the
 * setters have no order among them.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.KeyboardManager;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.MembersInjector;

public abstract class PasswordSyncDialogFragment_MembersInjector
    implements MembersInjector<PasswordSyncDialogFragment> {
  /**
   * Nothing is checked here: a null argument leaves the field null, and a second call replaces the
   * earlier value.
   */
  public static void injectAuthManager(PasswordSyncDialogFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBaseURLStorage(
      PasswordSyncDialogFragment instance, BaseUrlStorage baseURLStorage) {
    instance.baseURLStorage = baseURLStorage;
  }

  public static void injectCustomURLStorage(
      PasswordSyncDialogFragment instance, CustomUrlStorage customURLStorage) {
    instance.customURLStorage = customURLStorage;
  }

  public static void injectUserManager(PasswordSyncDialogFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectKeyboardManager(
      PasswordSyncDialogFragment instance, KeyboardManager keyboardManager) {
    instance.keyboardManager = keyboardManager;
  }
}
