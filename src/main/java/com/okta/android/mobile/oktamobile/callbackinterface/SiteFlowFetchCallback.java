package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlow;
import com.okta.android.mobile.oktamobile.client.user.AppLink;

/**
 * Result of fetching the site flow of an app.
 */
public interface SiteFlowFetchCallback {

    void siteFlowFetchDone(AppLink appLink, SiteFlow siteFlow);

    void siteFlowFetchFailed();
}
