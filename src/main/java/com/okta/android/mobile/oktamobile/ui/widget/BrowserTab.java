/*
 * Pairs a tab name with its AppWebView.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

public class BrowserTab {
    private String cachedURL;
    private String tabName;
    private AppWebView webView;

    public BrowserTab(String tabName, AppWebView webView) {
        this.tabName = tabName;
        this.webView = webView;
    }

    /**
     * Frees memory, keeps the current URL in cachedURL, then blanks the view; the URL must be read
     * before about:blank is loaded, or about:blank would be stored instead.
     */
    public void cache() {
        this.webView.freeMemory();
        cachedURL = webView.getUrl();
        this.webView.loadUrl("about:blank");
    }

    public String getTabName() {
        return tabName;
    }

    public AppWebView getWebView() {
        return webView;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
