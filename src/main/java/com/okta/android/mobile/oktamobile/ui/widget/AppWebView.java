/*
 * Hosts one app in a browser tab and tries to run a scripted site flow on its plugin site.
 * loadPage stores the app and callback URI and calls loadSites, which subscribes to the sites
 * manager and loads the app's login link. tryPlugin runs after each finished page, or when the
 * plugin-site list arrives while no page is loading. It either starts matching through the
 * WebClient when the app already has a site flow, or fetches one once the current URL is on the
 * plugin site; siteFlowFetchDone then builds the match and action maps. Pause and resume of the
 * creating activity are forwarded to the WebClient.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PageLoadCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SiteFlowFetchCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SitesManagerCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.WebClientCallback;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlow;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlowAction;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlowMatchElement;
import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCred;
import com.okta.android.mobile.oktamobile.client.sites.PluginSite;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.manager.DeviceTrustJavascriptManager;
import com.okta.android.mobile.oktamobile.manager.SiteFlowManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.webview.App;
import com.okta.android.mobile.oktamobile.webview.WebClient;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AppWebView extends WebView implements WebClientCallback, SiteFlowFetchCallback, SitesManagerCallback, LifecycleObserver {
    private static final String TAG = "AppWebView";

    /**
     * Stays null when the constructor returns early in a unit-test environment; otherwise it is
     * this view's page client and receives the setup, matching, pause and resume calls.
     */
    WebClient webClient = null;
    PageLoadCallback callback = null;
    App app = null;
    PluginSite pluginSite = null;
    /**
     * Handed to webClient.setup each time site-flow matching is prepared, in loadSites, tryPlugin
     * and siteFlowFetchDone.
     */
    String callBackUri = null;
    /**
     * Null until the app has a site flow; loadSites or siteFlowFetchDone then build it, together
     * with siteFlowActionMap, from the site flow's URLs and scripts, and the callback getters
     * below return them.
     */
    Map<String, SiteFlowMatchElement> siteFlowMatchMap;
    Map<String, List<SiteFlowAction>> siteFlowActionMap;
    String loginUrl;
    /**
     * Set true just before the login URL is loaded and cleared at the end of pageFinished;
     * sitesFetchDone skips tryPlugin while it is true, because pageFinished will run tryPlugin
     * itself.
     */
    Boolean pageLoading = false;
    public boolean isDialog;

    @Inject
    public DeviceInfoCollector deviceInfoCollector;

    @Inject
    public DeviceTrustJavascriptManager deviceTrustJavascriptManager;
    @Inject
    SiteFlowManager siteFlowManager;
    @Inject
    SitesManager sitesManager;

    @Inject
    UserAgentManager userAgentManager;

    @Inject
    BaseUrlStorage baseUrlStorage;
    /**
     * Raw weak reference used by the session callbacks and replaced by attachActivity and
     * detachActivity; the chrome client keeps its own reference captured at construction, so
     * re-attaching does not change where new windows, progress or file choosers go.
     */
    WeakReference browserActivity;
    /**
     * The lifecycle this view observes: the one of the activity that created it.
     */
    private Lifecycle observedLifecycle;

    public AppWebView(BrowserActivity activity, PageLoadCallback callback, boolean isDialog) {
        super(activity);
        this.isDialog = isDialog;

        ((OktaApp) activity.getApplicationContext()).getComponent().inject(this);

        browserActivity = new WeakReference(activity);

        this.callback = callback;
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        // In a unit-test environment the view gets no web client, settings, JavaScript interface
        // or lifecycle observer, so webClient and observedLifecycle stay null.
        if (deviceInfoCollector.isUnitTestEnv()) {
            return;
        }

        deviceTrustJavascriptManager.init(activity);
        webClient = new WebClient(activity, this);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);

        //Webview File URI blocking
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        setWebViewClient(webClient);
        // Typed weak reference captured by the anonymous chrome client; each callback checks it
        // for null and does nothing, or falls back, once the activity is gone.
        final WeakReference<BrowserActivity> browserActivityWeakRef = new WeakReference<>(activity);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                Log.d(TAG, "Window close");
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d(TAG + " - JavaScriptConsoleLog", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                return true;
            }

            // Popups become new tabs: a child AppWebView that shares this isDialog flag is placed
            // in the transport, and only then is resultMsg sent, so WebView loads the popup into
            // it; returns false and opens nothing when the activity is gone.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.d(TAG, "Opening new window");
                BrowserActivity currentBrowserActivity = browserActivityWeakRef.get();
                if (currentBrowserActivity == null) {
                    return false;
                }

                AppWebView webView = new AppWebView(currentBrowserActivity, isDialog);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webView);
                currentBrowserActivity.moveCurrentTabToEnd();
                currentBrowserActivity.createNewTab(webView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                BrowserActivity currentBrowserActivity = browserActivityWeakRef.get();
                if (currentBrowserActivity != null) {
                    currentBrowserActivity.setProgressBarVisibility(true);
                    // Scales WebView's 0–100 progress by 100 for the activity's progress bar, so
                    // 45 becomes 4500; at 100 the bar is shown, set to 10000 and hidden again.
                    currentBrowserActivity.setProgress(newProgress * 100);
                    if (newProgress == 100) {
                        currentBrowserActivity.setProgressBarVisibility(false);
                    }
                }
            }

            // Falls back to the default behaviour when the activity is gone or no installed app
            // resolves the chooser intent; otherwise it parks filePathCallback on the activity and
            // returns true, leaving the activity to answer it from the result.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                BrowserActivity currentActivity = browserActivityWeakRef.get();
                if (currentActivity == null || fileChooserParams.createIntent().resolveActivity(currentActivity.getPackageManager()) == null) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                currentActivity.setFilePathCallback(filePathCallback);
                // request code for the file chooser result
                currentActivity.startActivityForResult(fileChooserParams.createIntent(), 111);

                return true;
            }
        });

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with multiple-window support, this lets page script open windows, which arrive
        // in onCreateWindow above.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // disable saving password data
        settings.setSavePassword(false);

        // disable saving 'form data'
        settings.setSaveFormData(false);

        settings.setDomStorageEnabled(true);

        // The app's suffix is appended only when " Okta" is not already in the string, so it
        // appears at most once; the string is logged either way.
        StringBuilder sb = new StringBuilder(settings.getUserAgentString());
        if (sb.indexOf(" Okta") == -1) {
            sb.append(' ').append(userAgentManager.getUserAgentAppendString("OktaMobile"));
            settings.setUserAgentString(sb.toString());
        }

        // Log user agent string
        Log.d(TAG, "user agent: " + sb.toString());

        Log.i(TAG, "Adding javascript interface");
        // Exposes the device-trust manager to page script under the global name DeviceTrust.
        addJavascriptInterface(deviceTrustJavascriptManager, "DeviceTrust");

        // Registered last, after all setup; destroy removes the observer again before the view is
        // torn down.
        observedLifecycle = activity.getLifecycle();
        observedLifecycle.addObserver(this);
    }

    public AppWebView(BrowserActivity activity, boolean isDialog) {
        this(activity, activity, isDialog);
    }

    public AppWebView(BrowserActivity activity) {
        this(activity, false);
    }

    /**
     * Splits the Cookie header on ';', trims each pair and splits it at the first '=', comparing
     * names case-insensitively; returns the whole pair, so "a=1; sRefresh=xyz" yields
     * "sRefresh=xyz", and returns an empty string when no such cookie exists.
     */
    private String getSRefresh(String cookies) {
        String sRefresh = "";
        String[] cookiesArray = cookies.split(";");

        for (String cookie : cookiesArray) {
            String[] kvPair = cookie.trim().split("=", 2);
            if (kvPair[0].trim().equalsIgnoreCase("srefresh")) {
                sRefresh = cookie.trim();
                Log.d(TAG, "Found srefresh: " + kvPair[1].trim());
                break;
            }
        }

        if (sRefresh.isEmpty()) {
            Log.d(TAG, "Never found srefresh");
            return "";
        }

        return sRefresh;
    }

    /**
     * Needs app set by loadPage. The listener is registered before loading so sitesFetchDone can
     * arrive, and when the app already carries a site flow the maps and web client are prepared
     * before the first page loads.
     */
    private void loadSites() {
        sitesManager.registerListener(this);
        sitesManager.loadSites();

        AppLink appLink = app.getAppLink();
        loginUrl = appLink.getLinkUrl();

        if (app.getSiteFlow() != null) {
            siteFlowMatchMap = SiteFlow.getSiteFlowMatchMap(app.getSiteFlow().getUrls());
            siteFlowActionMap = SiteFlow.getSiteFlowActionMap(app.getSiteFlow().getScripts());

            // pass the callback url
            webClient.setup(callBackUri);
        }

        if (!loginUrl.contains("?fromHome=true")) {
            loginUrl += (loginUrl.contains("?") ? "&" : "?") + "fromHome=true";
        }

        pageLoading = true;
        loadUrl(loginUrl);
    }

    /**
     * Returns early without a plugin site or a current URL. With a site flow it starts matching on
     * the current URL; without one it fetches the flow only when the URL starts with the plugin
     * site URL, and the result comes back to siteFlowFetchDone.
     */
    private void tryPlugin() {
        Log.v(TAG, "Trying plugin code path");
        try {
            String actualUrl = getUrl();
            if (pluginSite == null) {
                Log.d(TAG, "No plugin site found");
                return;
            }

            if (TextUtils.isEmpty(actualUrl)) {
                Log.d(TAG, "No url found");
                return;
            }

            Log.d(TAG, "Have a pluginSite and not an empty url");

            Log.d(TAG, String.format("actualUrl=%s :: siteUrl=%s", actualUrl, pluginSite.getSiteURL()));

            if (app.getSiteFlow() != null) {
                Log.d(TAG, "Found a site flow, trying plugin code");

                // pass the callback url
                webClient.setup(callBackUri);

                // Start site flow matching on the current url
                webClient.initiateMatching(getUrl(), this);
            } else {
                // If actual loaded url starts with the plugin site url, fetch the site flow
                if (actualUrl.startsWith(pluginSite.getSiteURL())) {
                    Log.d(TAG, "On the plugin site url, fetching site flow");

                    String cookieString = CookieManager.getInstance().getCookie(baseUrlStorage.getBaseURL());
                    Log.v(TAG, "Cookies: " + cookieString);
                    // With no cookies for the base URL, an empty sRefresh is passed to the fetch.
                    String sRefresh = cookieString == null ? "" : getSRefresh(cookieString);
                    // Getting site flow for app
                    siteFlowManager.fetchSiteFlow(app.getAppLink(), this, sRefresh);
                }
            }
        } catch (NullPointerException e) {
            // Logs the URL and plugin-site details, then rethrows the same exception so the
            // failure still propagates to the caller.
            String errorMessage = String.format(
                    "NPE in AppWebView for url=%s, appInstanceId=%s, siteUrl=%s, ",
                    getUrl(),
                    pluginSite.appInstanceId(),
                    pluginSite.getSiteURL()
            );

            Log.e(TAG, errorMessage, e);
            throw e;
        }
    }

    /**
     * Points the session callbacks at a new activity and re-initialises the JavaScript manager
     * with it; detachActivity clears both.
     */
    public void attachActivity(BrowserActivity activity) {
        browserActivity = new WeakReference(activity);
        deviceTrustJavascriptManager.init(activity);
    }

    @Override
    public void authSitesCredFetchDone(AuthSiteCred authSiteCred) {
        //Stub
    }

    @Override
    public void authSitesCredFetchFailed() {
        //Stub
    }

    /**
     * Stops observing the lifecycle before the WebView is destroyed, then pauses the web client.
     */
    @Override
    public void destroy() {
        observedLifecycle.removeObserver(this);
        super.destroy();
        webClient.onPause();
    }

    public void detachActivity() {
        browserActivity = new WeakReference(null);
        deviceTrustJavascriptManager.deinit();
    }

    @Override
    public Map<String, List<SiteFlowAction>> getSiteFlowActionMap() {
        return siteFlowActionMap;
    }

    @Override
    public Map<String, SiteFlowMatchElement> getSiteFlowMatchMap() {
        return siteFlowMatchMap;
    }

    public boolean isWebViewDialog() {
        return isDialog;
    }

    public void loadPage(App app, String callBackUri) {
        this.app = app;
        this.callBackUri = callBackUri;

        loadSites();
    }

    /**
     * Closes the current tab and finishes the activity, doing nothing if the activity has already
     * been released.
     */
    @Override
    public void oktaHomePageLoaded() {
        final BrowserActivity currentBrowserActivity = (BrowserActivity) browserActivity.get();

        if (currentBrowserActivity != null) {
            currentBrowserActivity.closeCurrentTab();
            currentBrowserActivity.finish();
        }
    }

    /**
     * Closes the current tab, opens PIN verification with a slide-up transition, then finishes the
     * browser activity; a no-op if the activity has been released.
     */
    @Override
    public void oktaSessionExpired() {
        final BrowserActivity currentBrowserActivity = (BrowserActivity) browserActivity.get();
        if (currentBrowserActivity != null) {
            currentBrowserActivity.closeCurrentTab();

            Intent intent = new Intent(currentBrowserActivity, VerifyPinActivity.class);
            currentBrowserActivity.startActivity(intent);
            currentBrowserActivity.overridePendingTransition(com.okta.android.mobile.oktamobile.R.anim.slide_in_bottom, com.okta.android.mobile.oktamobile.R.anim.stay);
            currentBrowserActivity.finish();
        }
    }

    /**
     * Runs on the creating activity's pause and resume events because this view observes its
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        webClient.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        webClient.onResume();
    }

    /**
     * pageLoading is cleared only after tryPlugin, so a plugin-site list that arrives later runs
     * tryPlugin itself in sitesFetchDone.
     */
    @Override
    public void pageFinished() {
        callback.pageLoadFinished(this);
        tryPlugin();
        pageLoading = false;
    }

    @Override
    public void pageStarted() {
        callback.pageLoadStarted();
    }

    /**
     * Compares AppLink by identity, so only a result for the same AppLink object that tryPlugin
     * passed to fetchSiteFlow is applied; it stores the flow on the app, rebuilds both maps and
     * starts matching on the current URL.
     */
    @Override
    public void siteFlowFetchDone(AppLink appLink, SiteFlow siteFlow) {
        if (appLink == app.getAppLink()) {
            app.setSiteFlow(siteFlow);
            siteFlowMatchMap = SiteFlow.getSiteFlowMatchMap(app.getSiteFlow().getUrls());
            siteFlowActionMap = SiteFlow.getSiteFlowActionMap(app.getSiteFlow().getScripts());

            // pass the callback url
            webClient.setup(callBackUri);

            // Start site flow matching on the current url
            webClient.initiateMatching(getUrl(), this);
        }
    }

    @Override
    public void siteFlowFetchFailed() {
        Log.e(TAG, "Failed to load siteflow");
    }

    /**
     * One-shot: the listener is removed on the first result. pluginSite is looked up by app
     * instance id and is null when the app has none, which makes tryPlugin return early.
     */
    @Override
    public void sitesFetchDone(HashMap pluginSites) {
        sitesManager.unregisterListener(this);
        Log.d(TAG, "Fetched plugin info from the server");
        pluginSite = (PluginSite) pluginSites.get(app.getAppLink().getAppInstanceId());
        if (!pageLoading) {
            tryPlugin();
        }
    }

    /**
     * Also unregisters, so a failed fetch leaves pluginSite null and no plugin path is tried.
     */
    @Override
    public void sitesFetchFailed() {
        sitesManager.unregisterListener(this);
        Log.w(TAG, "Failed to fetch plugin info");
    }
}
