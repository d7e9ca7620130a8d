package com.okta.android.mobile.oktamobile.client.siteflow;

/**
 * Result of a site flow request.
 */
public interface SiteFlowListener {

    void onSuccess(SiteFlow siteFlow);

    void onError();
}
