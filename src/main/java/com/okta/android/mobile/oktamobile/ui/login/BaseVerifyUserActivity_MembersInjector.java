/*
 * Static setters that fill the four injected fields of BaseVerifyUserActivity; each method only
 * writes its argument into the matching field. These fields must be set before onCreate reads
 * pinSettingsStorage and before onResume reads rxFingerprintUtil.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;

import dagger.MembersInjector;

public abstract class BaseVerifyUserActivity_MembersInjector
        implements MembersInjector<BaseVerifyUserActivity> {

    /**
     * The target fields are package-private, which lets these setters in the same package assign
     * them directly.
     */
    public static void injectRxFingerprintUtil(
            BaseVerifyUserActivity baseVerifyUserActivity, RxFingerprintUtil rxFingerprintUtil) {
        baseVerifyUserActivity.rxFingerprintUtil = rxFingerprintUtil;
    }

    public static void injectTouchSettingStorage(
            BaseVerifyUserActivity baseVerifyUserActivity,
            TouchSettingStorage touchSettingStorage) {
        baseVerifyUserActivity.touchSettingStorage = touchSettingStorage;
    }

    public static void injectPinSettingsStorage(
            BaseVerifyUserActivity baseVerifyUserActivity,
            PinSettingsStorage pinSettingsStorage) {
        baseVerifyUserActivity.pinSettingsStorage = pinSettingsStorage;
    }

    public static void injectEncryptedTokenStorage(
            BaseVerifyUserActivity baseVerifyUserActivity,
            EncryptedTokenStorage encryptedTokenStorage) {
        baseVerifyUserActivity.encryptedTokenStorage = encryptedTokenStorage;
    }
}
