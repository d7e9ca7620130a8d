package com.okta.android.mobile.oktamobile.webview;

import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlow;
import com.okta.android.mobile.oktamobile.client.user.AppLink;

/**
 * An app to open in the browser: its link and, once fetched, its site flow.
 */
public class App {

    private final AppLink appLink;
    private SiteFlow siteFlow;

    public App(AppLink appLink) {
        this(appLink, null);
    }

    public App(AppLink appLink, SiteFlow siteFlow) {
        this.appLink = appLink;
        this.siteFlow = siteFlow;
    }

    public AppLink getAppLink() {
        return appLink;
    }

    public SiteFlow getSiteFlow() {
        return siteFlow;
    }

    public void setSiteFlow(SiteFlow siteFlow) {
        this.siteFlow = siteFlow;
    }
}
