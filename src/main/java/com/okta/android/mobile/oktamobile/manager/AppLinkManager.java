package com.okta.android.mobile.oktamobile.manager;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okta.android.mobile.oktamobile.callbackinterface.TabsDownloadCallback;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.client.user.OktaTab;
import com.okta.android.mobile.oktamobile.client.user.UserClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Holds the user's home tabs and the app links in each, as downloaded from the server, and tells
 * registered listeners when a download ends.
 */
public class AppLinkManager extends NetworkCacheManager<TabsDownloadCallback>
        implements TabsDownloadCallback {
    private static final String TAG = AppLinkManager.class.getSimpleName();
    private static final String KEY_TABS = "tabbedAppLinks";

    private final UserClient userClient;
    private final ClipboardWatcherStarter clipboardWatcherStarter;

    @Inject
    public AppLinkManager(Clock clock, UserClient userClient,
                          ClipboardWatcherStarter clipboardWatcherStarter) {
        super(clock);
        this.userClient = userClient;
        this.clipboardWatcherStarter = clipboardWatcherStarter;
    }

    public void clearCachedAppLinks() {
        clearItem(KEY_TABS);
    }

    /**
     * Downloads the tabs; the result replaces the cached ones. The device trust clipboard watcher
     * is started once the user's apps are known.
     */
    public void fetchTabbedAppLinks() {
        Log.i(TAG, "Fetching tabbed app links");
        userClient.getTabbedAppLinks((Response.Listener<JSONArray>) response -> {
            List<OktaTab> tabs = new Gson().fromJson(response.toString(),
                    new TypeToken<ArrayList<OktaTab>>() { }.getType());
            cacheItem(KEY_TABS, tabs, -1);
            clipboardWatcherStarter.startClipboardWatcher();
            tabsDownloadSuccessful();
        }, error -> {
            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
            tabsDownloadFailed();
        });
    }

    /**
     * @return the cached tabs in server order, or null before a download succeeded
     */
    @SuppressWarnings("unchecked")
    public List<OktaTab> getAllTabs() {
        return (List<OktaTab>) getItem(KEY_TABS, ArrayList.class);
    }

    /**
     * @return the tab's app links the user has not hidden, or null for an unknown tab
     */
    public List<AppLink> getAppLinksForTab(String tabId) {
        List<OktaTab> tabs = getAllTabs();
        if (tabs == null) {
            return null;
        }
        for (OktaTab tab : tabs) {
            if (tab.getId().equals(tabId)) {
                List<AppLink> appLinks = new ArrayList<>();
                for (AppLink appLink : tab.getAppLinks()) {
                    if (!appLink.isHidden()) {
                        appLinks.add(appLink);
                    }
                }
                return appLinks;
            }
        }
        return null;
    }

    /**
     * Counts each appearance, so an app shown on two tabs counts twice.
     */
    public int getCountOfAppInstanceInAllAppLinks(String appInstanceId) {
        List<OktaTab> tabs = getAllTabs();
        int count = 0;
        if (tabs != null) {
            for (OktaTab tab : tabs) {
                for (AppLink appLink : tab.getAppLinks()) {
                    if (appInstanceId.equals(appLink.getAppInstanceId())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public void tabsDownloadSuccessful() {
        for (TabsDownloadCallback callback : getListeners()) {
            callback.tabsDownloadSuccessful();
        }
    }

    @Override
    public void tabsDownloadFailed() {
        for (TabsDownloadCallback callback : getListeners()) {
            callback.tabsDownloadFailed();
        }
    }
}
