/*
 * Provides static setters for each field that SplashActivity marks for injection. Each call writes
 * one dependency straight into the package-visible field with no check, so a null is stored as
 * given and the calls can come in any order. The activity dereferences these fields in onCreate,
 * onResume and its routing runnable, so each must be set before those run.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.TamperDetectionManager;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

@SuppressWarnings("checkstyle:JavadocMethod")
public abstract class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

    public static void injectSignedInManager(SplashActivity instance, SignedInManager signedInManager) {
        instance.signedInManager = signedInManager;
    }

    public static void injectTamperDetectionManager(SplashActivity instance, TamperDetectionManager tamperDetectionManager) {
        instance.tamperDetectionManager = tamperDetectionManager;
    }

    public static void injectTracker(SplashActivity instance, MetricTracker tracker) {
        instance.tracker = tracker;
    }

    public static void injectOmmUtil(SplashActivity instance, OMMUtil ommUtil) {
        instance.ommUtil = ommUtil;
    }

    public static void injectKeyStoreManager(SplashActivity instance, KeyStoreManager keyStoreManager) {
        instance.keyStoreManager = keyStoreManager;
    }
}
