/*
 * A WebView for the MFA step, configured by initializeWebView with its owning MFAActivity. That
 * call injects dependencies, attaches an MFAWebViewClient built on this view, blocks file access,
 * enables JavaScript and tags the user agent. mfaDone, mfaDoneNoAuthCode and mfaSignOut forward to
 * that activity, so initializeWebView must run before any of them.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.ui.login.MFAActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.webview.MFAWebViewClient;
import com.okta.lib.android.networking.utility.UserAgentManager;

import javax.inject.Inject;

public class MFAWebView extends WebView {
    @Inject
    UserAgentManager userAgentManager;
    @Inject
    DeviceInfoCollector deviceInfoCollector;

    /**
     * The client and the activity stay null until initializeWebView is called.
     */
    private MFAWebViewClient mfaWebViewClient;
    private MFAActivity mfaActivity;

    public MFAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFAActivity getActivity() {
        return mfaActivity;
    }

    public void initializeWebView(MFAActivity mfaActivity) {
        this.mfaActivity = mfaActivity;
        ((OktaApp) mfaActivity.getApplicationContext()).getComponent().inject(this);

        // The client is given this view, whose getActivity already returns the activity set above.
        mfaWebViewClient = new MFAWebViewClient(this);

        WebSettings webSettings = this.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadWithOverviewMode(true);

        StringBuilder userAgent = new StringBuilder(webSettings.getUserAgentString());

        // The suffix is appended only when " Okta" is absent, so repeated initialization does not
        // stack it.
        if (userAgent.indexOf(" Okta") == -1) {
            userAgent.append(userAgentManager.getUserAgentAppendString("OktaMobile"));
            webSettings.setUserAgentString(userAgent.toString());
        }

        setWebViewClient(mfaWebViewClient);
        // Third-party cookies are accepted for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    /**
     * MFA is completed successfully.
     *
     * @param authCode Authorization code
     */
    public void mfaDone(String authCode) {
        // Throws NullPointerException if initializeWebView has not set mfaActivity.
        mfaActivity.mfaDone(authCode);
    }

    /**
     * MFA completed successfully, no authorization code.
     */
    public void mfaDoneNoAuthCode() {
        mfaActivity.mfaDoneNoAuthCode();
    }

    /**
     * MFA signout requested.
     */
    public void mfaSignOut() {
        mfaActivity.mfaSignOut();
    }
}
