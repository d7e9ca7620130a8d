/*
 * Tests the in-app browser after a signed-in user opens the Wiki app: setup signs in, taps the
 * Wiki row on the main screen, and builds the browser from the intent that tap started. Each test
 * then drives the browser's web view client or its JavaScript bridge directly through Robolectric
 * shadows. It checks what the browser loads, how it answers, or what it starts. The org server
 * rule supplies the back end that sign-in, the admin API and the site lookups talk to.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.manager.DeviceTrustJavascriptManager;
import com.okta.android.mobile.oktamobile.ui.fragments.AppListFragmentTest;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.ui.widget.AppWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the in-app browser hands its web view for the signed-in user's Wiki app: the
 * site flow script with the user's credentials, HTTP-auth credentials, and the device-trust bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Org base address returned by sign-in; the first test builds its admin API path and expected
     * callback path from it.
     */
    private String base;
    private BrowserActivity browser;
    /**
     * Web view of the browser's current tab, read once after setup; shadowOf on it exposes the
     * clients and bridge the browser installed.
     */
    private AppWebView web;

    @Rule public final OrgServerRule server = new OrgServerRule();

    /** Signs in and taps the app in the list; the browser opens it in a new tab. */
    static BrowserActivity open(String label) throws Exception {
        // The main screen is built from SignedIn.next, so sign-in must already have happened; the
        // browser is built from the intent started(main) returns, so the click has to come first.
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        AppListFragmentTest.row(main, label).performClick();
        return Robolectric.buildActivity(BrowserActivity.class, started(main)).setup().get();
    }

    @Before
    public void openWiki() throws Exception {
        // Sign-in runs before open, because open builds the main screen from the signed-in state.
        base = SignedIn.alice();
        browser = open("Wiki");
        web = browser.appWebView;
    }

    @Test
    public void siteFlowFillsTheUsersCredentialsOnTheSitesLoginPage() throws Exception {
        // Saves the Wiki site's username and password for the user through the admin API; the fill
        // values checked below come from this assignment.
        assertEquals(200, SignedIn.call("PUT", base + "/api/v1/appAssignments/0ua2wiki", "Authorization",
                "SSWS 00seedAdminTokenAlice", "{\"username\":\"alice.wiki\",\"password\":\"wiki-pass\"}"));
        // The app's page sends the browser on to the site's login page, which then finishes loading.
        String login = "https://wiki.example.com/login";
        web.loadUrl(login);
        // The shadow web view loads nothing itself, so the page callbacks are called by hand,
        // started before finished as in a real load.
        shadowOf(web).getWebViewClient().onPageStarted(web, login, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, login);

        // The script is loaded asynchronously, so this polls until the last loaded URL becomes a
        // javascript: URL opening a try block.
        await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:try {"));
        String script = shadowOf(web).getLastLoadedUrl();
        // Each fill step pairs a field selector with the matching value saved above.
        assertTrue(script, script.contains("{\"selector\":\"#user\",\"type\":\"fill\",\"value\":\"alice.wiki\"}")
                && script.contains("{\"selector\":\"#pass\",\"type\":\"fill\",\"value\":\"wiki-pass\"}"));
        // The script also carries the app's callback path on the org, built from the app name and
        // its id.
        assertTrue(script, script.contains(base + "/api/plugin/1/app/Wiki/0oa2wiki/callback"));
    }

    @Test
    public void httpAuthChallengeIsAnsweredWithTheSitesCredentials() throws Exception {
        // Slot 0 receives the username and slot 1 the password; a null slot 0 means proceed has
        // not been called yet.
        String[] answer = new String[2];
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answer[0] = username;
                answer[1] = password;
            }
        };
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The challenge is asked again while the site list is still loading.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            client.onReceivedHttpAuthRequest(web, handler, "intranet.example.com:443", "Intranet");
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("alice", answer[0]);
        assertEquals("intranet-pass", answer[1]);
    }

    @Test
    public void notTrustedPageClosesTheTabAndShowsTheDeviceTrustScreen() throws Exception {
        ((DeviceTrustJavascriptManager) shadowOf(web).getJavascriptInterface("DeviceTrust")).triggerNotTrustedFlow();
        // The not-trusted flow must start the device trust screen, finish the browser and leave no
        // stored tabs.
        assertEquals(DeviceTrustChicletActivity.class.getName(), started(browser).getComponent().getClassName());
        assertTrue(browser.isFinishing());
        assertTrue(browser.browserTabsStorage.isEmpty());
    }
}
