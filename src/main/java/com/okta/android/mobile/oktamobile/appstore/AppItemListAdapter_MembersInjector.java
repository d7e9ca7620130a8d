/*
 * Sets the adapter's two injected fields, with one static method per field; the fields are
 * package-private, so these same-package methods can assign them.
 */
package com.okta.android.mobile.oktamobile.appstore;

import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage;

import dagger.MembersInjector;

public abstract class AppItemListAdapter_MembersInjector implements MembersInjector {
    public static void injectAppStoreManager(AppItemListAdapter instance, AppStoreManager param) {
        instance.appStoreManager = param;
    }

    public static void injectManagedAppsStorage(AppItemListAdapter instance, ManagedAppsStorage param) {
        instance.managedAppsStorage = param;
    }
}
