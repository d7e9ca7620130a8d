package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Lets fragments drive the main tab host.
 */
public interface MainTabHostCallback {

    void switchFragments(int menuId, boolean updateDrawerSelection);

    void onClickOpenPlayForWork();
}
