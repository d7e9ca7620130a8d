package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Soft keyboard visibility changes.
 */
public interface OnKeyboardVisibilityListener {

    void onVisibilityChanged(boolean visible);
}
