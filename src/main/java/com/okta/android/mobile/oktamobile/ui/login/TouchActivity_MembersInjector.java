/*
 * Provides static setters for each field that TouchActivity marks for injection. Each takes the
 * activity and one dependency and writes it straight into the matching package-visible field with
 * no check, so a null is stored as given and the calls can come in any order. TouchActivity reads
 * cachedApiTokenStorage and touchSettingStorage in onCreate. It uses threadRunner,
 * rxFingerprintUtil, encryptedTokenStorage and pinManager during encryption. Those fields must
 * therefore be set before the activity starts.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.MembersInjector;

/**
 * Abstract with no fields, so it cannot be instantiated directly and serves only as a home for the
 * static setters under Dagger's MembersInjector type.
 */
@SuppressWarnings("checkstyle:JavadocMethod")
public abstract class TouchActivity_MembersInjector implements MembersInjector<TouchActivity> {

    public static void injectPinManager(TouchActivity instance, PINManager pinManager) {
        instance.pinManager = pinManager;
    }

    public static void injectSessionStorage(TouchActivity instance, SessionStorage sessionStorage) {
        instance.sessionStorage = sessionStorage;
    }

    public static void injectCachedApiTokenStorage(TouchActivity instance, CachedApiTokenStorage cachedApiTokenStorage) {
        instance.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    public static void injectSignedInManager(TouchActivity instance, SignedInManager signedInManager) {
        instance.signedInManager = signedInManager;
    }

    public static void injectRxFingerprintUtil(TouchActivity instance, RxFingerprintUtil rxFingerprintUtil) {
        instance.rxFingerprintUtil = rxFingerprintUtil;
    }

    public static void injectEncryptedTokenStorage(TouchActivity instance, EncryptedTokenStorage encryptedTokenStorage) {
        instance.encryptedTokenStorage = encryptedTokenStorage;
    }

    public static void injectThreadRunner(TouchActivity instance, ThreadRunner threadRunner) {
        instance.threadRunner = threadRunner;
    }

    public static void injectTouchSettingStorage(TouchActivity instance, TouchSettingStorage touchSettingStorage) {
        instance.touchSettingStorage = touchSettingStorage;
    }
}
