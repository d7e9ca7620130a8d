/*
 * Tests the browser's tab list. A page in the Wiki browser asks for a new window, and that window
 * becomes a second tab and the current one. The tabs menu item then starts the list screen, which
 * is built from the intent the browser started. The list must show both tabs, and a tap on the
 * first row's label finishes the list and makes tab 0 current again.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The browser's tabs list shows the open tabs, and picking one makes it the browser's current tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsActivityTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void pickingATabMakesItCurrent() throws Exception {
        SignedIn.alice();
        BrowserActivity browser = BrowserActivityTest.open("Wiki");
        // The page opens a second window, which the browser shows in a new tab.
        WebView.WebViewTransport transport = browser.appWebView.new WebViewTransport();
        // Calls onCreateWindow as a page would, with isDialog false and isUserGesture true; the
        // message carries the transport the browser fills with the new tab's web view.
        shadowOf(browser.appWebView).getWebChromeClient().onCreateWindow(browser.appWebView, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        // Same instance, so the new window's view is the current tab right after the call.
        assertSame(transport.getWebView(), browser.browserTabsStorage.getCurrentTab().getWebView());
        browser.onOptionsItemSelected(new RoboMenuItem(R.id.menu_browser_tabs_list));

        BrowserTabsActivity tabs = Robolectric.buildActivity(BrowserTabsActivity.class, started(browser)).setup().get();
        ListView list = tabs.findViewById(R.id.tabs_list);
        assertEquals(2, list.getAdapter().getCount());
        // Robolectric lays out the list's rows so that getChildAt can reach them.
        shadowOf(list).populateItems();
        TextView first = list.getChildAt(0).findViewById(R.id.browserlist_row_label);
        // The first row is tab 0, the tab opened before the new window.
        assertEquals("exampleapp", first.getText().toString());
        first.performClick();

        assertTrue(tabs.isFinishing());
        // Tab 0 is current again, replacing the tab created by the new window.
        assertSame(browser.browserTabsStorage.get(0), browser.browserTabsStorage.getCurrentTab());
    }
}
