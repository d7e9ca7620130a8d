/*
 * Implements Dagger's MembersInjector for UnauthorizedActivity with static setters. Each setter
 * assigns one dependency straight to the activity's matching @Inject field. Because the setters
 * write the fields directly, those fields must stay non-private and keep these names and types.
 * The class is abstract and has no instance members of its own, and the setters do not depend on
 * each other, so they can run in any order.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.StringUtils;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.MembersInjector;

public abstract class UnauthorizedActivity_MembersInjector implements MembersInjector<UnauthorizedActivity> {
    /**
     * Each setter stores exactly the value passed, null included, with no check.
     */
    public static void injectBaseURLStorage(UnauthorizedActivity instance, BaseUrlStorage baseURLStorage) {
        instance.baseURLStorage = baseURLStorage;
    }

    public static void injectCustomURLStorage(UnauthorizedActivity instance, CustomUrlStorage customURLStorage) {
        instance.customURLStorage = customURLStorage;
    }

    public static void injectDeviceInfoCollector(UnauthorizedActivity instance, DeviceInfoCollector deviceInfoCollector) {
        instance.deviceInfoCollector = deviceInfoCollector;
    }

    public static void injectEnrollmentManager(UnauthorizedActivity instance, EnrollmentManager enrollmentManager) {
        instance.enrollmentManager = enrollmentManager;
    }

    public static void injectStringUtils(UnauthorizedActivity instance, StringUtils stringUtils) {
        instance.stringUtils = stringUtils;
    }

    public static void injectUserAuthUtil(UnauthorizedActivity instance, UserAuthUtil userAuthUtil) {
        instance.userAuthUtil = userAuthUtil;
    }

    public static void injectUserManager(UnauthorizedActivity instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
