/*
 * Static setters assign the app list fragment's two package-private @Inject fields directly. The
 * view-model factory must be set before onCreateView asks ViewModelProviders for the device-trust
 * view model.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;

import dagger.MembersInjector;

@SuppressWarnings({"checkstyle:javadocType", "checkstyle:hideutilityclassconstructor"})
public abstract class AppListFragment_MembersInjector
        implements MembersInjector<AppListFragment> {

    public static void injectAppLinkManager(
            AppListFragment instance,
            AppLinkManager appLinkManager) {
        // Used to fetch the app links for the fragment's tab.
        instance.appLinkManager = appLinkManager;
    }

    public static void injectDeviceTrustViewModelFactory(
            AppListFragment instance,
            DeviceTrustViewModelFactory deviceTrustViewModelFactory) {
        instance.deviceTrustViewModelFactory = deviceTrustViewModelFactory;
    }
}
