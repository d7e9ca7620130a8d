/*
 * Runs an in-app browser whose pages live in AppWebView instances kept as tabs in the injected
 * BrowserTabsStorage. On create it needs a base URL, builds the toolbar and container, sets
 * session and device-identifier cookies for that URL, and then either opens a tab for an AppLink
 * from the intent or shows the stored current tab. The appWebView field is the view shown in
 * mainContent, and the tab methods swap it. onPause detaches every tab's view and onRestart
 * reattaches the current one. Back, forward, refresh and tab-list menu items are enabled or dimmed
 * to match the shown view and the storage.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PageLoadCallback;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.ui.widget.AppWebView;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTab;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.webview.App;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.WebUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.inject.Inject;

public class BrowserActivity extends OktaActivity implements PageLoadCallback {
    private static final String TAG = "BrowserActivity";
    /**
     * Container that holds at most one web view at a time, because updateView clears it before
     * each add.
     */
    public FrameLayout mainContent;
    @Inject
    BaseUrlStorage baseURLStorage;
    @Inject
    BrowserTabsStorage browserTabsStorage;
    @Inject
    DeviceIdentifierStorage deviceIdentifierStorage;
    @Inject
    DeviceInfoCollector deviceInfoCollector;
    @Inject
    SessionStorage sessionStorage;
    private EditText urlBar;
    private MenuItem tabsMenuButton;
    private MenuItem backButton;
    private MenuItem forwardButton;
    private MenuItem refreshButton;
    /**
     * Web view currently displayed; replaced by showTab, setEmptyTab, createNewTab and
     * createNewTabWithApp, and read by almost every other method, so it must be set before the
     * menu or page callbacks use it.
     */
    public AppWebView appWebView;
    /**
     * Pending file-chooser callback, held until onActivityResult delivers a result; null when no
     * chooser is open.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    /**
     * The stay animation keeps this activity still while the tab list slides up over it.
     */
    private void browserTabsButtonClicked() {
        Intent i = new Intent(this, BrowserTabsActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    }

    private void createNewTabWithApp(App app, String label, String callBackUri) {
        // The field is assigned before createNewTabWithAppView runs, because that method wraps
        // whatever appWebView holds at that moment.
        appWebView = new AppWebView(this);
        appWebView.loadPage(app, callBackUri);
        createNewTabWithAppView(label);
    }

    private void initUI() {
        setContentView(R.layout.activity_browser);

        // The toolbar's up arrow navigates to the parent activity with a slide-right animation,
        // while the android.R.id.home menu case navigates up without one.
        Toolbar toolbar = findViewById(R.id.browser_toolbar);
        setSupportActionBar(toolbar);
        final BrowserActivity activity = this;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils.navigateUpFromSameTask(activity);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        setTitle(null);

        // Must run before any tab is shown, since updateAddressBarTextFromAppWebView skips its
        // work while urlBar is null.
        urlBar = (EditText) toolbar.findViewById(R.id.edit_browser_url);

        mainContent = findViewById(R.id.browser_container);
        addTestButton(mainContent);
    }

    private boolean isNewTabIntent() {
        Intent intent = getIntent();
        // Only checks that an appLink extra exists; openNewTab checks its type separately.
        return intent != null && (intent.getParcelableExtra("appLink") != null);
    }

    private void navigate(boolean goBack) {
        if (goBack) {
            appWebView.goBack();
        } else {
            appWebView.goForward();
        }
        updateAddressBarTextFromAppWebView();
    }

    /**
     * Shows the tab storage reports as current, or, when there is none, a fresh blank AppWebView
     * that is not put into any tab.
     */
    private void openExistingOrNoTab() {
        BrowserTab existingOrEmptyTab = browserTabsStorage.getCurrentTab();
        if (existingOrEmptyTab != null) {
            showTab(existingOrEmptyTab);
        } else {
            setEmptyTab();
        }
    }

    private void openNewTab() {
        Intent intent = getIntent();
        Parcelable appLink = intent.getParcelableExtra("appLink");
        String label = intent.getStringExtra("label");
        String callBackUri = intent.getStringExtra("callBackUri");

        // A missing extra or one of another Parcelable type is only logged, so the activity stays
        // open with no tab and appWebView still null.
        if (appLink != null && appLink instanceof AppLink) {
            App app = new App((AppLink) appLink);
            createNewTabWithApp(app, label, callBackUri);
        } else {
            Log.e(TAG, "No object of type Applink was found for app: " + label);
        }
    }

    /**
     * Called from both onCreate and onResume, so the cookies are written again each time the
     * activity returns to the foreground.
     */
    private void setCookies() {
        Log.i(TAG, "Setting session and device identifier cookies");

        SessionToken sessionToken = sessionStorage.getToken();
        // Without a session the user is sent to PIN entry and this activity finishes.
        if (sessionToken == null) {
            Log.i(TAG, "Null session token, go to pin screen");
            Intent verifyPinIntent = new Intent(this, VerifyPinActivity.class);
            startActivity(verifyPinIntent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
            finish();
            return;
        }

        String urlString = baseURLStorage.getBaseURL();
        String cookieValue = deviceIdentifierStorage.getDeviceIdentifierAsCookieValue();

        // Both cookies are scoped to the stored base URL; flush writes them to persistent storage
        // instead of leaving them only in memory.
        CookieManager.getInstance()
                .setCookie(urlString, sessionToken.getValueString());

        CookieManager.getInstance()
                .setCookie(urlString, cookieValue);

        CookieManager.getInstance().flush();

        Log.d(TAG, "Set DT cookie in browser for url " + urlString);
    }

    /**
     * The blank view is created but not added to mainContent, so the container keeps whatever it
     * held before.
     */
    private void setEmptyTab() {
        appWebView = new AppWebView(this);
        mainContent.requestFocus();
        updateAddressBarTextFromAppWebView();
    }

    private void setEnabledDisabledViewAppearance(MenuItem item, boolean enabled) {
        // Menu items stay null until onCreateOptionsMenu has run, so early calls are logged and
        // ignored.
        if (item == null) {
            Log.w(TAG, "unable to change enable state of menu item");
            return;
        }

        Log.d(TAG, "Setting " + item.getTitle() + " to " + enabled + " enabled");
        // Disabled items are drawn at half opacity (128 of 255) and enabled ones fully opaque.
        item.getIcon().setAlpha(enabled ? 255 : 128);
        item.setEnabled(enabled);
    }

    private void setupURLField() {
        urlBar.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Go action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    try {
                        // Input that carries its own scheme replaces this base; input without one
                        // is resolved against it and so gets https.
                        URL baseUrl = new URL("https://");
                        URL url = new URL(baseUrl, v.getText().toString());
                        openURLInExistingOrNewTab(url.toString());
                    } catch (MalformedURLException e) {
                        Log.e(TAG, "bad url given", e);
                        return false;
                    }

                    // Returning true marks the Go action as consumed.
                    return true;
                }
                return false;
            }
        });
    }

    private void showTab(BrowserTab tab) {
        // The outgoing view is detached first, then the tab's view is given this activity again
        // before being shown.
        mainContent.removeView(appWebView);

        appWebView = tab.getWebView();
        appWebView.attachActivity(this);
        updateView(appWebView);
    }

    private void updateAddressBarTextFromAppWebView() {
        if (urlBar != null) {
            String urlText = appWebView.getUrl();
            if (urlText != null) {
                // The address bar shows the URL without its protocol; a null URL is passed through
                // unchanged.
                urlText = WebUtils.urlParseOutProtocol(urlText);
            }

            urlBar.setText(urlText);
        }
    }

    private void updateNavigationButtonsClickability() {
        setEnabledDisabledViewAppearance(backButton, appWebView.canGoBack());
        setEnabledDisabledViewAppearance(forwardButton, appWebView.canGoForward());
        // Refresh is enabled only when the shown view has a non-empty URL to reload.
        setEnabledDisabledViewAppearance(refreshButton, !TextUtils.isEmpty(appWebView.getUrl()));
    }

    private void updateTabsButton() {
        Log.v(TAG, "Updating tabs button appearance/enabled to " + !browserTabsStorage.isEmpty());
        setEnabledDisabledViewAppearance(tabsMenuButton, !browserTabsStorage.isEmpty());
    }

    private void updateTitleFromAppView(AppWebView appView) {
        // Blank pages and pages without a title leave the tab name unchanged.
        if (appView.getUrl() != null &&
                !appView.getUrl().equals("about:blank") &&
                appView.getTitle() != null) {
            // The title is written to the tab that storage reports as current.
            BrowserTab tab = browserTabsStorage.getCurrentTab();
            tab.setTabName(appView.getTitle());
        }
    }

    private void updateView(AppWebView webView) {
        // A view can have only one parent, so it is removed from any earlier container before
        // being added here.
        ViewGroup viewParent = (ViewGroup) webView.getParent();
        if (viewParent != null) {
            viewParent.removeView(webView);
        }
        mainContent.removeAllViews();
        mainContent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.requestFocus();
        updateAddressBarTextFromAppWebView();
    }

    /**
     * Removes the tab from storage only; the displayed view and the appWebView field are left as
     * they are.
     */
    public void closeCurrentTab() {
        BrowserTab currentTab = browserTabsStorage.getCurrentTab();
        browserTabsStorage.remove(currentTab);
    }

    public void createNewTab(AppWebView appWebView) {
        mainContent.removeView(this.appWebView);

        // A new tab copies the current tab's name, or gets an empty name when no tab is current.
        String currentTabName = "";
        BrowserTab currentTab = browserTabsStorage.getCurrentTab();
        if (currentTab != null) {
            currentTabName = currentTab.getTabName();
        }

        BrowserTab newTab = new BrowserTab(currentTabName, appWebView);
        browserTabsStorage.add(newTab);
        updateView(appWebView);
        // The field is updated only after the view is in place, so updateView's address-bar
        // refresh still reads the previous view.
        this.appWebView = appWebView;
    }

    public void createNewTabWithAppView(String label) {
        // Wraps the current appWebView field, so that field must already hold the view meant for
        // the new tab.
        BrowserTab newTab = new BrowserTab(label, appWebView);
        browserTabsStorage.add(newTab);
        showTab(newTab);
    }

    /**
     * Every stored tab's view drops its reference to this activity; showTab reattaches the current
     * one through openExistingOrNoTab on restart.
     */
    public void detachWebViews() {
        mainContent.removeView(appWebView);
        Iterator<BrowserTab> tabIterator = browserTabsStorage.iterator();
        while (tabIterator.hasNext()) {
            BrowserTab tab = tabIterator.next();
            tab.getWebView().detachActivity();
        }
    }

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public boolean isSessionValidityCheckRequired() {
        return true;
    }

    public void moveCurrentTabToEnd() {
        browserTabsStorage.moveCurrentTabToEnd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle picking a file for upload
        if (requestCode == 111) {
            // The callback is cleared after a result so it gets at most one value; result codes
            // other than OK or CANCELED clear it without calling it.
            if (filePathCallback != null) {
                if (resultCode == RESULT_OK) {
                    Uri[] fileResultURIs = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    filePathCallback.onReceiveValue(fileResultURIs);
                } else if (resultCode == RESULT_CANCELED) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // if webview is a dialog that can't go back and a tab is open,
        // then close that tab, otherwise go back or exit the activity
        if (appWebView.isWebViewDialog() &&
                !appWebView.canGoBack() &&
                browserTabsStorage.getCurrentTab() != null) {
            // After the tab is dropped, whichever tab storage now reports as current is shown, or
            // a blank view when none remains.
            BrowserTab currentTab = browserTabsStorage.getCurrentTab();
            browserTabsStorage.remove(currentTab);
            openExistingOrNoTab();
        } else if (!appWebView.canGoBack()) {
            finish();
        } else {
            navigate(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no base URL there is nothing to set cookies for, so the activity finishes before
        // building any UI; the exception is logged only to record a stack trace.
        if (TextUtils.isEmpty(baseURLStorage.getBaseURL())) {
            Log.i(TAG, "Browser activity created when base url is empty.",
                    new IllegalStateException("Browser activity started without a base url."));
            finish();
            return;
        }

        // The UI has to exist first, because the tab methods that follow use mainContent and
        // urlBar.
        initUI();
        setCookies();

        if (isNewTabIntent()) {
            openNewTab();
        } else {
            openExistingOrNoTab();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.v(TAG, "Inflating menu items");
        getMenuInflater().inflate(R.menu.browser_menu, menu);
        backButton = menu.findItem(R.id.menu_browser_back);
        forwardButton = menu.findItem(R.id.menu_browser_forward);
        tabsMenuButton = menu.findItem(R.id.menu_browser_tabs_list);
        refreshButton = menu.findItem(R.id.menu_refresh);
        // The URL field listener is attached here, after initUI has found urlBar.
        setupURLField();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory release is left entirely to the tab storage.
        browserTabsStorage.freeMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "Menu item selected: " + item.getItemId() + ":" + item.getTitle());
        switch (item.getItemId()) {
            case R.id.menu_browser_tabs_list:
                browserTabsButtonClicked();
                return true;
            // Back and forward are consumed even when there is no history to move through.
            case R.id.menu_browser_back:
                if (appWebView.canGoBack()) {
                    navigate(true);
                }
                return true;
            case R.id.menu_browser_forward:
                if (appWebView.canGoForward()) {
                    navigate(false);
                }
                return true;
            case R.id.menu_refresh:
                // Refresh reloads the shown view's current URL.
                appWebView.loadUrl(appWebView.getUrl());
                return true;
            case android.R.id.home: // back action
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so each later return to the foreground relies on onRestart to put a
        // view back in the container.
        detachWebViews();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.v(TAG, "Updating tabs button appearance/enabled to " + !browserTabsStorage.isEmpty());
        setEnabledDisabledViewAppearance(tabsMenuButton, !browserTabsStorage.isEmpty());
        updateNavigationButtonsClickability();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reattaches and shows the current tab, since onPause detached all web views.
        openExistingOrNoTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating the menu makes onPrepareOptionsMenu refresh the enabled state of its items.
        supportInvalidateOptionsMenu();
        setCookies();
    }

    public void openURLInExistingOrNewTab(String url) {
        // The URL loads into the shown view; if no tab is current, that view is then wrapped in a
        // new tab named after the URL.
        appWebView.loadUrl(url);
        appWebView.requestFocus();
        if (browserTabsStorage.getCurrentTab() == null) {
            createNewTabWithAppView(url);
        }

        updateNavigationButtonsClickability();
        updateTabsButton();
    }

    @Override
    public void pageLoadFinished(AppWebView appWebView) {
        // Updates only while a tab is current; the title comes from the view passed in, but the
        // buttons and address bar reflect the appWebView field.
        if (browserTabsStorage.getCurrentTab() != null) {
            updateNavigationButtonsClickability();
            updateTitleFromAppView(appWebView);
            updateAddressBarTextFromAppWebView();
        }
    }

    @Override
    public void pageLoadStarted() {
        appWebView.requestFocus();
    }

    /**
     * The stored callback is answered and cleared in onActivityResult.
     */
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }
}
