/*
 * Static helpers that write AppListView's two @Inject fields, appLinkManager and sitesManager,
 * directly; they rely on those fields staying non-private and on both classes sharing this
 * package.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;

import dagger.MembersInjector;

public abstract class AppListView_MembersInjector implements MembersInjector<AppListView> {
  public static void injectAppLinkManager(
      AppListView instance, AppLinkManager appLinkManager) {
    instance.appLinkManager = appLinkManager;
  }

  public static void injectSitesManager(
      AppListView instance, SitesManager sitesManager) {
    instance.sitesManager = sitesManager;
  }
}
