/*
 * Sets ForceUpgradeActivity's single @Inject field, the store manager its accept button calls to
 * open the app's own package listing.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.manager.AppStoreManager;

import dagger.MembersInjector;

public abstract class ForceUpgradeActivity_MembersInjector implements
    MembersInjector<ForceUpgradeActivity> {
  public static void injectAppStoreManager(ForceUpgradeActivity instance,
      AppStoreManager appStoreManager) {
    instance.appStoreManager = appStoreManager;
  }
}
