package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of downloading the app tabs.
 */
public interface TabsDownloadCallback {

    void tabsDownloadSuccessful();

    void tabsDownloadFailed();
}
