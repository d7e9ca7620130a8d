package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.android.mobile.oktamobile.ui.widget.AppWebView;

/**
 * Page load events of an {@link AppWebView}.
 */
public interface PageLoadCallback {

    void pageLoadStarted();

    void pageLoadFinished(AppWebView appWebView);
}
