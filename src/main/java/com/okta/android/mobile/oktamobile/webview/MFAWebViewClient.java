/*
 * WebView client for an MFA page that watches each navigation for one of three terminal URLs and
 * reports the first one found to the owning MFAWebView. A one-way flag is set at that point, so
 * only one outcome is ever reported per client. Each page finish is passed on to the view's
 * activity.
 */
package com.okta.android.mobile.oktamobile.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.okta.android.mobile.oktamobile.client.token.OAuthClientImpl;
import com.okta.android.mobile.oktamobile.ui.widget.MFAWebView;

public class MFAWebViewClient extends WebViewClient {

    private MFAWebView mfaWebView;
    /**
     * Once true it stays true, and shouldOverrideUrlLoading then returns true for every later URL,
     * so the WebView handles no further navigation itself.
     */
    private boolean mfaDone = false;

    public MFAWebViewClient(MFAWebView mfaWebView) {
        super();
        this.mfaWebView = mfaWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mfaWebView.getActivity().pageFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return checkMFADone(url);
    }

    /**
     * Checks run in a fixed order and the first hit wins: OAuth redirect prefix, then user home
     * path, then sign-out path. An unmatched URL returns false, so the WebView loads it normally.
     */
    private boolean checkMFADone(String url) {
        if (!mfaDone) {
            // check for OAuth response in the URL
            if (mfaSuccessWithOAuth(url)) {
                mfaDone = true;
                mfaWebView.mfaDone(OAuthClientImpl.extractOAuthCodeFromUrl(url));
            } else if (mfaSuccessWithoutOAuth(url)) {
                mfaDone = true;
                mfaWebView.mfaDoneNoAuthCode();
            } else if (mfaSignOut(url)) {
                mfaDone = true;
                mfaWebView.mfaSignOut();
            }
        }
        return mfaDone;
    }

    private boolean mfaSuccessWithOAuth(String url) {
        return url.startsWith("okta://oauth-response");
    }

    private boolean mfaSuccessWithoutOAuth(String url) {
        return url.endsWith("/app/UserHome/") || url.endsWith("/app/UserHome");
    }

    private boolean mfaSignOut(String url) {
        return url.endsWith("/login/signout");
    }
}
