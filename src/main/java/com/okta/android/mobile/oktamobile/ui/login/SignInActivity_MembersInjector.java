/*
 * Provides static setters that fill SignInActivity's injected collaborators one at a time. Each
 * method takes the activity and one dependency and writes it straight into the matching field, so
 * that field must be visible from this package. The calls are independent of each other, keep no
 * state here, and store a null argument as given.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.lib.android.networking.utility.VersionManager;

import dagger.MembersInjector;

/**
 * Abstract with no fields, so it cannot be instantiated directly and serves only as a holder for
 * its static setters under Dagger's MembersInjector type.
 */
@SuppressWarnings("checkstyle:JavadocMethod")
public abstract class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {

    public static void injectAuthManager(SignInActivity instance, AuthManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectPinSettingsManager(SignInActivity instance, PinSettingsManager pinSettingsManager) {
        instance.pinSettingsManager = pinSettingsManager;
    }

    public static void injectNotificationUtil(SignInActivity instance, NotificationUtil notificationUtil) {
        instance.notificationUtil = notificationUtil;
    }

    public static void injectVersionManager(SignInActivity instance, VersionManager versionManager) {
        instance.versionManager = versionManager;
    }

    public static void injectUserAuthUtil(SignInActivity instance, UserAuthUtil userAuthUtil) {
        instance.userAuthUtil = userAuthUtil;
    }

    public static void injectPlayServices(SignInActivity instance, PlayServices playServices) {
        instance.playServices = playServices;
    }
}
