package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of downloading the list of apps.
 */
public interface AppsCallback {

    void appDownloadSuccess();

    void appDownloadFail();
}
