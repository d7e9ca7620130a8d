package com.okta.android.mobile.oktamobile.callbackinterface;

import java.util.Map;

/**
 * WebClientCallback interface
 */
public interface WebClientCallback {

    /**
     * Callback for onPageStarted method of webview.
     * To be called when we get a notice that page load has started.
     */
    void pageStarted();

    /**
     * Callback for onPageFinished method of webview.
     * To be called when we get a notice that page load has finished.
     */
    void pageFinished();

    /**
     * Get a map of URL redirect regex to Flow type e.g. "FED" for Federation flows
     * @return Map - e.g. {"sso.example/+saml": "FLOW_SAML"}
     */
    Map getSiteFlowMatchMap();

    /**
     * Get a Map of Flow type to Actions to be fired on that flow.
     * e.g. flow action "FLOW_SAML" can lead us to "FlowSAMLXYZEmailFormFillAction"
     *
     * @return Map - e.g. {"FLOW_SAML": "OktaFlowSAMLEmailFormFillAction"}
     */
    Map getSiteFlowActionMap();

    /**
     * Callback for when we reach our Okta Home Page.
     */
    void oktaHomePageLoaded();

    /**
     * Callback for when we learn that the Okta session has expired, alongside oktaHomePageLoaded
     * above.
     */
    void oktaSessionExpired();
}
