package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of checking the app upgrade settings.
 */
public interface UpgradeSettingCallback {

    void onNoUpgradeNeeded();

    void onForcedUpgrade(String url);

    void onEncouragedUpgrade(String url);
}
