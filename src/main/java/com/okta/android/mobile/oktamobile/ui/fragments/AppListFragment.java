package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.ui.widget.AppListAdapter;
import com.okta.android.mobile.oktamobile.ui.widget.AppListView;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.android.mobile.oktamobile.webview.App;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.BooleanUtils;

/**
 * The app list fragment.
 */
public class AppListFragment extends Fragment {
    private static final String TAG = AppListFragment.class.getSimpleName();

    /**
     * The app list adapter.
     */
    private AppListAdapter adapter;

    /**
     * The adapter data.
     */
    private List adapterData = new ArrayList();

    /**
     * The tab id.
     */
    private String tabId;

    /**
     * The app link manager.
     */
    @Inject
    AppLinkManager appLinkManager;

    @Inject
    DeviceTrustViewModelFactory deviceTrustViewModelFactory;
    private DeviceTrustViewModel deviceTrustViewModel;

    /**
     * Gets the app list for a tab from the app link manager.
     *
     * @param tabId the tab for which to create the app list
     */
    private List createAppListForTab(String tabId) {
        // A null result from the manager yields an empty list rather than null.
        List<AppLink> apps = appLinkManager.getAppLinksForTab(tabId);
        if (apps == null) {
            return new ArrayList<App>();
        }
        List<App> tabApps = new ArrayList<App>();
        for (AppLink app : apps) {
            tabApps.add(new App(app, null));
        }
        return tabApps;
    }

    /**
     * Inits a new list view.
     *
     * @param listView The ListView view
     */
    private void listViewSetup(AppListView listView) {
        // Fill the adapter data with the apps of this tab
        adapterData.clear();
        // adapterData was cleared above, so rebuilding the view does not duplicate entries. The
        // same list instance is handed to the new adapter.
        List<App> apps = createAppListForTab(tabId);
        for (App app : apps) {
            adapterData.add(app);
        }

        adapter = new AppListAdapter(getActivity(), R.layout.applist_item_row, adapterData,
                (OktaActivity) getActivity());
        // The adapter is created even without a list view, so onPause and onResume find it
        // non-null once onCreateView has run.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.doneRefreshing();
        }
    }

    /**
     * Create a new Fragment instance.
     *
     * @param tabId The tab for this application list fragment
     * @return A new fragment for displaying apps.
     */
    public static AppListFragment newInstance(String tabId) {
        final AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("TAB_ID", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks this session sync as complete in the app list view. If there is a session sync dialog
     * showing it will be dismissed and the app List adapter will be able to open apps again for
     * this tab. If an app was waiting to be opened while the dialog was showing, it is opened now.
     */
    private void sessionSyncDone() {
        OktaActivity activityRef = (OktaActivity) getActivity();
        // Read before dismissing, since dismissal changes it. A pending app is opened only if the
        // sync dialog was up at this moment.
        boolean flagSessionSyncDialogShowing = activityRef.isProgressDialogueShowing();

        //dismiss session sync dialog box
        activityRef.dismissCustomProgressDialogue();

        //tell adapter session sync completed so app should be allowed to open
        adapter.allowAppOpen();

        //if there is an app to open, then run it.
        if (adapter.getAppToOpen() != null && flagSessionSyncDialogShowing) {
            adapter.showInBrowserActivity(adapter.getAppToOpen(), activityRef);
            adapter.setAppToOpen(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // tabId must be read here, before onCreateView uses it in listViewSetup.
        super.onCreate(savedInstanceState);

        // Get args from extras
        tabId = getArguments().getString("TAB_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Tell dagger to inject the activity to the fields that request it
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);
        View layout = inflater.inflate(R.layout.fragment_applist, null);

        AppListView lv = (AppListView) layout.findViewById(R.id.applist_listview);
        lv.setActivity((OktaActivity) getActivity());
        listViewSetup(lv);

        // Observe changes in session sync, so the sync state can be handled when it completes.
        deviceTrustViewModel = ViewModelProviders.of(getActivity(),
                deviceTrustViewModelFactory).get(DeviceTrustViewModel.class);

        // The view model is scoped to the activity, so all tabs share one sync state. An
        // already-true value can reach both the observer and the check below, so sessionSyncDone
        // may run twice.
        LiveData<Boolean> isCacheValid = deviceTrustViewModel.isCacheValid();

        isCacheValid.observe(getViewLifecycleOwner(), (Boolean isSyncDone) -> {
            Log.d(TAG, "Change in sync state to " + isSyncDone);
            // isTrue treats null as false, so an unknown sync state does nothing.
            if (BooleanUtils.isTrue(isSyncDone)) {
                sessionSyncDone();
            }
        });

        // Handle the case where the sync has already completed.
        if (BooleanUtils.isTrue(isCacheValid.getValue())) {
            Log.d(TAG, "DT Config already valid");
            sessionSyncDone();
        }

        Log.v(TAG + "ViewId=" + this.getId() + "listViewId=" + lv.getId(), "onCreateView(). " +
                "Tab(" + tabId + ")");
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onCreateView has run, since the adapter is created there.
        adapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.onResume();
    }
}
