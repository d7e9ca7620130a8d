/*
 * Checks how the app link manager parses tabs and answers lookups. The stubbed user client answers
 * synchronously with TABS, so fetchTabbedAppLinks has finished before it returns. That one call
 * notifies the registered listener once and starts the clipboard watcher once. The tabs keep their
 * order, hidden apps are left out of a tab's list, and an unknown tab id gives null. An app
 * instance is counted across all tabs, and clearing the cache brings getAllTabs back to null.
 */
package com.okta.android.mobile.oktamobile.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.callbackinterface.TabsDownloadCallback;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.client.user.UserClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app list tab shows each home tab's visible apps once the tabs have downloaded. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkManagerTest {

    /**
     * Two tabs. tab1 lists Wiki and a hidden Old; tab2 lists Wiki again. So tab1 shows 1 app, and
     * 0oa2wiki appears 2 times overall.
     */
    private static final String TABS = "[{\"id\":\"tab1\",\"label\":\"Work\",\"_embedded\":{\"items\":["
            + "{\"_embedded\":{\"resource\":{\"label\":\"Wiki\",\"appInstanceId\":\"0oa2wiki\"}}},"
            + "{\"_embedded\":{\"resource\":{\"label\":\"Old\",\"appInstanceId\":\"0oa9old\",\"hidden\":true}}}]}},"
            + "{\"id\":\"tab2\",\"label\":\"Tools\",\"_embedded\":{\"items\":["
            + "{\"_embedded\":{\"resource\":{\"label\":\"Wiki\",\"appInstanceId\":\"0oa2wiki\"}}}]}}]";

    /**
     * Incremented by the listener and the watcher stub below, so the test can check that each
     * fired exactly once.
     */
    private int downloads;
    private int watcherStarts;

    /**
     * The override skips the network and calls the success listener on the caller's thread, so no
     * waiting is needed.
     */
    private final UserClient userClient = new UserClient(null, null, null, null) {
        @Override
        public void getTabbedAppLinks(Response.Listener listener, Response.ErrorListener errorListener) {
            try {
                listener.onResponse(new JSONArray(TABS));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
    };

    private final ClipboardWatcherStarter watcherStarter = new ClipboardWatcherStarter(null, null) {
        @Override
        public void startClipboardWatcher() {
            watcherStarts++;
        }
    };

    @Test
    public void downloadedTabsListTheirVisibleApps() {
        AppLinkManager manager = new AppLinkManager(new Clock(), userClient, watcherStarter);
        manager.registerListener(new TabsDownloadCallback() {
            @Override
            public void tabsDownloadSuccessful() {
                downloads++;
            }

            @Override
            public void tabsDownloadFailed() {
                throw new AssertionError("download failed");
            }
        });
        // Before any fetch, there are no tabs at all: the result is null, not an empty list.
        assertNull(manager.getAllTabs());

        manager.fetchTabbedAppLinks();

        assertEquals(1, downloads);
        assertEquals(1, watcherStarts);
        // Index 1 is Tools, so the tabs keep the order they had in the response.
        assertEquals("Tools", manager.getAllTabs().get(1).getLabel());
        List<AppLink> work = manager.getAppLinksForTab("tab1");
        // Only Wiki is left because Old is marked hidden.
        assertEquals(1, work.size());
        assertEquals("Wiki", work.get(0).getLabel());
        // An id that matches no tab gives null rather than an empty list.
        assertNull(manager.getAppLinksForTab("tab3"));
        // Wiki is counted in both tabs, so the count is 2.
        assertEquals(2, manager.getCountOfAppInstanceInAllAppLinks("0oa2wiki"));

        manager.clearCachedAppLinks();
        assertNull(manager.getAllTabs());
    }
}
