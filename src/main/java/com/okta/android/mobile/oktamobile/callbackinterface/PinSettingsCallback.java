package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of fetching the PIN settings.
 */
public interface PinSettingsCallback {

    void onPinSettingsReceived(int pinLength, int pinTimeout, boolean allowSimplePin);

    void onPinSettingsFailed();
}
