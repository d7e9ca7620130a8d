/*
 * Static setters that assign each dependency of the fragment straight to its package-private
 * @Inject field. This direct field access only works because those fields are not private. The
 * class is abstract, so the methods are called without an instance.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;

import dagger.MembersInjector;

@SuppressWarnings({"checkstyle:javadocType", "checkstyle:hideutilityclassconstructor"})
public abstract class AfwPlayStoreFragment_MembersInjector
        implements MembersInjector<AfwPlayStoreFragment> {

    public static void injectDeviceAdminHelper(
            AfwPlayStoreFragment instance,
            DeviceAdminHelper deviceAdminHelper) {
        instance.deviceAdminHelper = deviceAdminHelper;
    }

    public static void injectPasscodePolicyManager(
            AfwPlayStoreFragment instance,
            PasscodePolicyManager passcodePolicyManager) {
        instance.passcodePolicyManager = passcodePolicyManager;
    }

    public static void injectPasscodePolicyUtil(
            AfwPlayStoreFragment instance,
            PasscodePolicyUtil passcodePolicyUtil) {
        instance.passcodePolicyUtil = passcodePolicyUtil;
    }
}
