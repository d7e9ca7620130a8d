package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Lets a fragment handle a back press.
 */
public interface BackPressCallback {

    /**
     * @return true if the back press was consumed.
     */
    boolean backPressed();
}
