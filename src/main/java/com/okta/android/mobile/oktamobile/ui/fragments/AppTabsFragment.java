package com.okta.android.mobile.oktamobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.TabsDownloadCallback;
import com.okta.android.mobile.oktamobile.client.user.OktaTab;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.manager.AppManager;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.widget.OktaTabWidget;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * Displays the tab bar and, for the selected tab, an AppListFragment in the tab content area.
 *
 * Tabs are drawn from the tabs held by AppLinkManager; if none are available yet, they are downloaded
 * first and drawn once the download completes. The last selected tab is remembered and restored
 * when the tabs are redrawn.
 */

public class AppTabsFragment extends Fragment implements TabHost.OnTabChangeListener, TabsDownloadCallback {
    public static final String TAG = AppTabsFragment.class.getSimpleName();

    private HorizontalScrollView tabScrollview;
    /**
     * Static, so the selected tab id outlives this fragment instance and drawTabs can restore it
     * after the fragment is recreated.
     */
    private static String currentTab = null;

    @Inject
    public DeviceInfoCollector deviceInfoCollector;
    @Inject
    Context context;

    TabHost tabHost;

    @Inject
    AppManager appManager;
    @Inject
    public AppLinkManager appLinkManager;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies.
        OktaApp oktaApp = (OktaApp) getActivity().getApplicationContext();
        oktaApp.getComponent().inject(this);
    }

    /**
     * Scroll the currently selected tab to the center of the screen.
     *
     * @param selectedTagId tag Id of the selected tab
     */
    private void centerSelectedTab(String selectedTagId) {
        List<OktaTab> oktaTabs = appLinkManager.getAllTabs();
        Log.v(TAG, "centering tab " + selectedTagId);
        // If no tab id matches, the first tab is centred.
        int tabIndex = 0;
        for (int i = 0; i < oktaTabs.size(); i++) {
            // This match ignores case, while drawTabs compares tab ids exactly.
            if (oktaTabs.get(i).getId().equalsIgnoreCase(selectedTagId)) {
                tabIndex = i;
                break;
            }
        }

        // Offset that puts the tab's centre mid-screen. For example, a tab centre at x=900 on a
        // 1080-pixel-wide screen gives 900 - 540 = 360.
        final int scrollPoint =
                ((OktaTabWidget) tabHost.getTabWidget()).getXForCenterOfTab(tabIndex) -
                        (getResources().getDisplayMetrics().widthPixels / 2);
        // Posted so the scroll runs after work already queued on the view, such as a pending
        // layout.
        tabScrollview.post(new Runnable() {
            @Override
            public void run() {
                tabScrollview.smoothScrollTo(scrollPoint, 0);
            }
        });
    }

    /**
     * Dismiss custom progress dialogue
     */
    private void dismissCustomProgressDialogue(){
        ((OktaActivity) getActivity()).dismissCustomProgressDialogue();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_tabs, null);

        tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        tabScrollview = (HorizontalScrollView) view.findViewById(R.id.tab_scrollview);

        // Registered here and removed in onDestroy, so tab download callbacks can still arrive
        // while the fragment is paused.
        appLinkManager.registerListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        appLinkManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume either redraws tabs from AppLinkManager or starts a download.
        syncTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog opened by beginAsyncDownloadTabs.
        dismissCustomProgressDialogue();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        // The toolbar is flat while tabs are shown; onStop restores the toolbar_elevation
        // dimension.
        if (!deviceInfoCollector.isUnitTestEnv()) {
            ((MainTabHostActivity) getActivity()).setToolbarElevation(0);
        }
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        ((MainTabHostActivity) getActivity()).
                setToolbarElevation(getResources().getDimensionPixelOffset(R.dimen.toolbar_elevation));
        super.onStop();
    }

    @Override
    public void onTabChanged(final String currentTab) {
        Log.v(TAG, "onTabChanged(" + currentTab + ")");

        // Stored before the content is populated so that a later drawTabs reselects this tab.
        AppTabsFragment.currentTab = currentTab;

        populateTabContentView(currentTab, android.R.id.tabcontent);
        centerSelectedTab(currentTab);
    }

    /**
     * Adds all tabs from the list to the TabHost and restores the previously selected tab if it is still present.
     *
     * @param tabs list of tabs to be added from tab configurations.
     */
    private void drawTabs(final List<OktaTab> tabs) {
        Log.v(TAG, "Start drawTabs(). TabCount = " + tabs.size());

        // Effectively disable tab change listener to prevent any unnecessary callbacks.
        tabHost.setOnTabChangedListener(null);

        // setup() must run before tabs are added. clearAllTabs drops the tabs from any earlier
        // draw, so a redraw does not duplicate them.
        tabHost.setup();
        tabHost.clearAllTabs();
        tabHost.getTabWidget().setDividerDrawable(null);

        String currentactiveTabTag = null;

        if (tabs.size() > 0) {
            TabHost.TabSpec tabSpec = null;

            for (OktaTab tab : tabs) {
                tabSpec = newTabWithFactory(tab.getId(), tab.getLabel());
                tabHost.addTab(tabSpec);

                // Exact id match. If the remembered tab is gone, the first tab is selected below.
                if (currentTab != null) {
                    if (tab.getId().equals(currentTab)) {
                        currentactiveTabTag = currentTab;
                    }
                }
            }
        }

        // Re-enable tab change listener
        tabHost.setOnTabChangedListener(this);

        // The listener is active again here, so the selection is made with onTabChanged in place.
        if (currentactiveTabTag != null) {
            tabHost.setCurrentTabByTag(currentactiveTabTag);
        } else {
            tabHost.setCurrentTab(0);
        }
        Log.v(TAG, "End drawTabs(). CurrentTab = " + tabHost.getCurrentTabTag());
    }

    /**
     * loads content for the fragment
     */
    private void loadTabContent() {
        // The flag set by beginAsyncDownloadTabs indicates a progress dialog that must be closed
        // now that tabs have arrived.
        if (OktaApp.isRefreshingApps()) {
            OktaApp.setRefreshingApps(false);
            dismissCustomProgressDialogue();
        }

        completeAsyncDownloadTabs();
        // Apps are fetched only after the tabs are drawn.
        appManager.fetchApps();
    }

    /**
     * Creates a view to be used with the TabHost for each tab.
     *
     * @param context the application context in which the {@link View} would be used
     * @param text    the text to be used as the tab label.
     * @return the created {@link View}
     */
    private View newTabView(final Context context, final String text) {
        // With attachToRoot false, the tab widget only supplies layout parameters; TabHost adds
        // the indicator itself.
        View tabView = LayoutInflater.from(context).inflate(R.layout.widget_tab, tabHost.getTabWidget(), false);
        TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
        tabText.setText(text);
        return tabView;
    }

    /**
     * Creates a tab with the specified tag, using the widget_tab layout for the tab indicator.
     */
    private TabHost.TabSpec newTabWithFactory(final String tag, final String strResId) {

        Log.v(TAG, "Creating Tab(" + tag + ") with text(" + strResId + ")");

        TabHost.TabSpec tab = tabHost.newTabSpec(tag);
        tab.setIndicator(newTabView(tabHost.getContext(), strResId));

        // Whenever the Tab fragment is created, let's ensure we populate the content view.
        tab.setContent(new TabHost.TabContentFactory() {
              @Override
              public View createTabContent(final String contentTag) {
                  Log.v(TAG, "Populating content during creation for Tab(" + tag + ") in layout("
                        + android.R.id.tabcontent + ")");

                  // All tabs share the single tabcontent container; only the AppListFragment
                  // inside it is replaced.
                  populateTabContentView(tag, android.R.id.tabcontent);
                  return tabHost.findViewById(android.R.id.tabcontent);
              }
          });

        return tab;
    }

    private void populateTabContentView(final String tag, final int viewId) {
        FragmentManager fm = getFragmentManager();
        Log.v(TAG, "Replacing AppListFragment Tab(" + tag + ") in Fragment Transaction");
        // The tab id is both the list fragment's argument and its fragment tag.
        AppListFragment appListFragment = AppListFragment.newInstance(tag);

        // commitAllowingStateLoss lets the replace happen even after state is saved, for example
        // from a download callback, at the cost of it possibly not being restored.
        fm.beginTransaction().replace(viewId, appListFragment, tag).commitAllowingStateLoss();
    }

    /**
     * If AppLinkManager isn't already primed with tabs, initiate a tab sync.
     * Otherwise, redraw the tabs using the existing data.
     */
    private void syncTabs() {
        List<OktaTab> oktaTabs = appLinkManager.getAllTabs();
        // A null list and an empty list both trigger a download.
        if (oktaTabs == null || oktaTabs.size() == 0) {
            beginAsyncDownloadTabs();
        } else {
            drawTabs(oktaTabs);
        }
    }

    /**
     * Fetches Tabbed appLinks from Manager, informs TabsDownloadCallback on completion.
     */
    public void beginAsyncDownloadTabs() {
        // loadTabContent and tabsDownloadFailed read this flag to decide whether to close the
        // progress dialog and which toast to show.
        OktaApp.setRefreshingApps(true);

        if (!deviceInfoCollector.isUnitTestEnv()) {
            ((OktaActivity) getActivity()).
                    showCustomProgressDialogue(context.getResources().getString(R.string.app_refresh_dialogue));
        }

        appLinkManager.fetchTabbedAppLinks();
    }

    /**
     * Invoked when the tabs has been downloaded
     */
    public void completeAsyncDownloadTabs() {
        Log.v(TAG, "Complete AsyncDownload of Tabs");
        drawTabs(appLinkManager.getAllTabs());
    }

    @Override
    public void tabsDownloadFailed() {
        Log.e(TAG, "Tabs data download failed");
        Toast downloadFailedToast;

        // Show toast for download failure
        if (OktaApp.isRefreshingApps()) {
            dismissCustomProgressDialogue();
            OktaApp.setRefreshingApps(false);
            downloadFailedToast = Toast.makeText(context, R.string.app_refresh_failed, Toast.LENGTH_SHORT);
        } else {
            downloadFailedToast = Toast.makeText(context, R.string.login_app_fetch_failed, Toast.LENGTH_LONG);
        }

        downloadFailedToast.show();
    }

    @Override
    public void tabsDownloadSuccessful() {
        Log.i(TAG, "Tabs data downloaded successfully");
        loadTabContent();
    }
}
