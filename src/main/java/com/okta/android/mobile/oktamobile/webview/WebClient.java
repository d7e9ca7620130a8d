/*
 * Steers an embedded WebView through sign-in and app flows. It rewrites custom-domain loads to the
 * base url, hands non-web schemes to other activities, answers HTTP auth challenges with fetched
 * credentials, and reports page and session events to a WebClientCallback. Injected storage
 * supplies the base url, custom url, session token and device identifier, and the constructor
 * derives loginUrl and homePageUrl from the base url once. HTTP auth is asynchronous:
 * onReceivedHttpAuthRequest stores the handler and asks SitesManager for credentials, and the
 * SitesManagerCallback methods later proceed or cancel it under a class-wide lock. onResume and
 * onPause bracket use, keeping listener registration and the resumed flag in step.
 */
package com.okta.android.mobile.oktamobile.webview;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.callbackinterface.SitesManagerCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.WebClientCallback;
import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCred;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.utilities.WebviewUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class WebClient extends WebViewClient implements SitesManagerCallback {
    private static final String TAG = WebClient.class.getSimpleName();

    /**
     * Matches any host with a path of the form /app/<seg>/<seg>/sso/saml, where each path asterisk
     * stands for exactly one segment. So /app/a/b/sso/saml matches but /app/a/sso/saml does not.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int SP_INITIATED_LOGIN = 1;
    private static final String SP_INITIATED_LOGIN_PATH = "/app/*/*/sso/saml";

    static {
        URI_MATCHER.addURI("*", SP_INITIATED_LOGIN_PATH, SP_INITIATED_LOGIN);
    }

    @Inject
    ServiceUtil serviceUtil;

    @Inject
    WebviewUtil webviewUtil;

    @Inject
    SitesManager sitesManager;

    @Inject
    BaseUrlStorage baseUrlStorage;

    @Inject
    CustomUrlStorage customUrlStorage;

    @Inject
    DeviceIdentifierStorage deviceIdentifierStorage;

    @Inject
    SessionStorage sessionStorage;

    /**
     * Receives page and session events, and also supplies the match and action maps used to build
     * the ScriptExecutor.
     */
    WebClientCallback handler;
    Context context;
    /**
     * Pending HTTP auth challenge waiting for credentials from SitesManager; read and written only
     * under the WebClient.class lock.
     */
    HttpAuthHandler authHandler;
    String loginUrl;
    String homePageUrl;
    ScriptExecutor scriptExecutor;
    /**
     * True between onResume and onPause; decides whether an SSL error shows a dialog or is
     * cancelled.
     */
    boolean resumed;

    /**
     * Injection must run before loginUrl and homePageUrl are built, because both read
     * baseUrlStorage. With base B they become B/login/login.htm and B/app/UserHome.
     */
    public WebClient(Context context, WebClientCallback handler) {
        this.handler = handler;
        this.context = context;
        this.authHandler = null;
        ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        loginUrl = String.format("%s/login/login.htm", baseUrlStorage.getBaseURL());
        homePageUrl = String.format("%s/app/UserHome", baseUrlStorage.getBaseURL());
    }

    /**
     * Blanks every cookie visible for the custom url by setting each name again with an empty
     * quoted value. Runs after every finished page, so cookies written by setCookiesForCustomUrl
     * last only until that point.
     */
    private void clearCookiesForCustomUrl() {
        final String customUrl = customUrlStorage.getCustomURL();
        if (TextUtils.isEmpty(customUrl)) {
            return;
        }

        final CookieManager cookieManager = CookieManager.getInstance();
        final String cookiesOnCustomUrl = cookieManager.getCookie(customUrl);
        if (TextUtils.isEmpty(cookiesOnCustomUrl)) {
            return;
        }

        Log.d(TAG, "Clearing all cookies for custom url");

        // For getCookie output "a=1; b=2", splitting on ';' and then '=' yields the names "a" and
        // " b". These are trimmed before a="" and b="" are written.
        String[] splitCookies = cookiesOnCustomUrl.split(";");

        for (int i = 0; i < splitCookies.length; i++) {
            String[] splitCookie = splitCookies[i].split("=");
            cookieManager.setCookie(customUrl, splitCookie[0].trim() + "=\"\"");
        }
    }

    /**
     * Compares only the hosts, ignoring case; scheme, port, path and query of the two urls play no
     * part.
     */
    private boolean isRequestWithCustomUrlAsHost(Uri originalUrlObject) {
        final String customUrl = customUrlStorage.getCustomURL();
        if (TextUtils.isEmpty(customUrl)) {
            return false;
        }

        Log.v(TAG, String.format("comparing %s to custom url %s", originalUrlObject.toString(), customUrl));

        Uri customUrlObject = Uri.parse(customUrl);

        final String originalHost = originalUrlObject.getHost();
        if (StringUtils.equalsIgnoreCase(originalHost, customUrlObject.getHost())) {
            return true;
        }

        return false;
    }

    private static boolean isSPInitiatedSamlRequest(Uri urlObject) {
        return URI_MATCHER.match(urlObject) == SP_INITIATED_LOGIN;
    }

    /**
     * Copies the session token and device identifier cookie strings onto the custom url domain. It
     * does nothing when no custom url is stored or no session token exists, and both cookies are
     * written only when a token is present.
     */
    private void setCookiesForCustomUrl() {
        final String customUrl = customUrlStorage.getCustomURL();
        if (TextUtils.isEmpty(customUrl)) {
            Log.d(TAG, "No custom url stored");
            return;
        }

        Log.d(TAG, "Setting session and device identifier cookies for custom url");
        final SessionToken sessionStorageToken = sessionStorage.getToken();
        if (sessionStorageToken == null) {
            return;
        }

        final String deviceIdentifierCookieValue = deviceIdentifierStorage.getDeviceIdentifierAsCookieValue();

        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(customUrl, sessionStorageToken.getValueString());
        cookieManager.setCookie(customUrl, deviceIdentifierCookieValue);
    }

    /**
     * Rebuilds the ScriptExecutor only when none exists or the callback uri differs ignoring case,
     * so repeated calls with the same uri keep the existing executor. The handler's maps are read
     * only at build time.
     */
    public void setup(String callbackUri) {
        if (scriptExecutor == null ||
            !scriptExecutor.callBackUri.equalsIgnoreCase(callbackUri)) {
            scriptExecutor = new ScriptExecutor(handler.getSiteFlowMatchMap(), handler.getSiteFlowActionMap(), callbackUri, context);
        }
    }

    /**
     * Does nothing until setup has created a ScriptExecutor.
     */
    public void initiateMatching(String url, WebView view) {
        if (scriptExecutor != null) {
            scriptExecutor.initiateMatching(url, context, view);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Cookies are cleared before the callback learns that the page finished.
        clearCookiesForCustomUrl();

        super.onPageFinished(view, url);
        handler.pageFinished();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        handler.pageStarted();
    }

    public void onPause() {
        sitesManager.unregisterListener(this);
        resumed = false;
    }

    /**
     * Keeps the handler so authSitesCredFetchDone or authSitesCredFetchFailed can answer it once
     * SitesManager replies for this host. Those replies arrive only while onResume's listener
     * registration is in effect.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        synchronized (WebClient.class) {
            this.authHandler = handler;
            sitesManager.fetchCreds(host);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (serviceUtil.isSynthTestBuild()) {
            handler.proceed();
            return;
        }

        // The user sees a dialog only while resumed; otherwise the load is refused by cancelling.
        if (resumed) {
            webviewUtil.displaySSLErrorDialog(this.context, handler, error);
        } else {
            handler.cancel();
        }
    }

    /**
     * Registers for SitesManager callbacks; without this, credential replies for HTTP auth are not
     * delivered to this client.
     */
    public void onResume() {
        sitesManager.registerListener(this);
        resumed = true;
    }

    /**
     * Site list results are not used by this client.
     */
    @Override
    public void sitesFetchDone(HashMap sites) {

    }

    /**
     * Answers the stored challenge with the fetched user name and password.
     */
    @Override
    public void authSitesCredFetchDone(AuthSiteCred cred) {
        synchronized (WebClient.class) {
            if (authHandler != null) {
                authHandler.proceed(cred.getU(), cred.getP());
            }
        }
    }

    @Override
    public void authSitesCredFetchFailed() {
        // Cancels the pending challenge and clears it, so a later reply has nothing to act on.
        synchronized (WebClient.class) {
            if (authHandler != null) {
                authHandler.cancel();
            }
            this.authHandler = null;
        }
    }

    @Override
    public void sitesFetchFailed() {

    }

    /**
     * Returning null lets the WebView load the url itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    /**
     * Never replaces the response. It only seeds custom-domain cookies when a request to the
     * custom host hits the SAML SSO path, then falls back to the default handling.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri originalUrlObject = request.getUrl();
        Log.v(TAG, "shouldInterceptRequest: " + originalUrlObject.toString());

        boolean isCustomUrlHost = isRequestWithCustomUrlAsHost(originalUrlObject);

        if ((isCustomUrlHost && isSPInitiatedSamlRequest(originalUrlObject))) {
            Log.d(TAG, "SP initiated saml request with custom url, setting cookies to custom url");
            setCookiesForCustomUrl();
        }

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Returning false lets the WebView load the url; true means this method handled it. The checks
     * run in order: login or bare base url reports expiry, the home page reports a load,
     * custom-host urls are rewritten, http(s) loads normally, and any other scheme goes to an
     * external activity if one resolves.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.v(TAG, "shouldOverrideUrlLoading: " + url);

        // Example: with base B, both B/login/login.htm?x=1 and B/ (in any case) report session
        // expiry, and the page still loads.
        if (StringUtils.startsWith(url, loginUrl) ||
                StringUtils.equalsIgnoreCase(url, baseUrlStorage.getBaseURL()+"/")) {
            handler.oktaSessionExpired();
            return false;
        } else if (StringUtils.startsWith(url, homePageUrl)) {
            handler.oktaHomePageLoaded();
            return false;
        } else {
            Uri urlObject = Uri.parse(url);

            String scheme = urlObject.getScheme();
            // Urls with no scheme load in place.
            if (StringUtils.isBlank(scheme)) {
                return false;
            }

            if (isRequestWithCustomUrlAsHost(urlObject)) {
                Log.d(TAG, "found a custom url load path match, overriding to base url");
                // Example: C/app/x?y=1#z on the custom host becomes B/app/x?y=1#z. Query and
                // fragment are appended only when non-empty, and they keep their encoding.
                String modifiedLoadUrl = baseUrlStorage.getBaseURL() + urlObject.getEncodedPath();

                String query = urlObject.getEncodedQuery();
                String fragment = urlObject.getEncodedFragment();
                if (!TextUtils.isEmpty(query)) {
                    modifiedLoadUrl += "?"+query;
                }
                if (!TextUtils.isEmpty(fragment)) {
                    modifiedLoadUrl += "#"+fragment;
                }
                Log.d(TAG, "switching to load new url: " + modifiedLoadUrl);
                view.loadUrl(modifiedLoadUrl);

                return true;
            } else if (StringUtils.equalsIgnoreCase(scheme, "http") || StringUtils.equalsIgnoreCase(scheme, "https")) {
                return false;
            }

            Log.i(TAG, "Custom uri being launched with scheme " + scheme);

            Intent intent = new Intent(Intent.ACTION_VIEW, urlObject);
            // intent: urls are parsed into a full Intent. Clearing component and selector leaves
            // the target to resolution among browsable activities rather than to names written in
            // the url.
            if (StringUtils.equalsIgnoreCase(scheme, "intent")) {
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } catch (URISyntaxException e) {
                    // An unparsable intent url returns false, leaving the url to the WebView.
                    Log.w(TAG, "Cannot resolve intent from url");
                    return false;
                }
            }

            PackageManager manager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, which
            // are the ones startActivity can pick for an implicit intent.
            List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (infos.size() > 0) {
                Log.i(TAG, "Launching new activity with intent");
                // setFlags replaces any flags parsed from an intent: url with NEW_TASK alone.
                // startActivity requires that flag when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            else {
                // No activity resolves, so return false and let the WebView attempt the url
                // itself.
                return false;
            }
        }
    }
}
