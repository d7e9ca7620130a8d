/*
 * Lists the apps kept in MobileConfigStorage and refreshes them through AppManager, which reports
 * back through the AppsCallback methods. onCreateView injects dependencies and, outside unit-test
 * runs, wires up the list, the pull-to-refresh layout and the empty-list message. While resumed,
 * the fragment is registered with AppManager and asks for a fetch on each resume and on each pull.
 * A successful download reloads the adapter from storage and updates the empty message, and either
 * outcome stops the refresh spinner.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.appstore.AppItemListAdapter;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.callbackinterface.AppsCallback;
import com.okta.android.mobile.oktamobile.manager.AppManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 *  Displays the apps from the mobile config storage in a list.
 *  Supports a pull to refresh.
 */
public class AppStoreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AppsCallback {
    public static final String TAG = AppStoreFragment.class.getName();

    /**
     * Stays null until onCreateView runs outside a unit-test environment, which is why onResume
     * checks it.
     */
    AppItemListAdapter adapter = null;
    SwipeRefreshLayout swipeLayout;
    TextView txtNoApp;

    @Inject
    MobileConfigStorage mobileConfigStorage;
    @Inject
    AppManager appManager;
    @Inject
    DeviceInfoCollector deviceInfoCollector;

    /**
     * Set the colors to use for the swipe refresh layout.
     */
    private void setRefreshAnimationColors() {
        swipeLayout.setColorScheme(
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light);
    }

    /**
     * Toggles the "No Applications" TextView visibility.
     *
     * If there are no apps in app store, show the "No Applications" message.
     */
    private void showNoAppsAvailableTextView() {
        // INVISIBLE rather than GONE keeps the message's space in the layout when apps exist; only
        // a storage size of exactly zero shows it.
        int messageVisibility = View.INVISIBLE;
        if (mobileConfigStorage.get().size() == 0) {
            messageVisibility = View.VISIBLE;
        }
        txtNoApp.setVisibility(messageVisibility);
    }

    @Override
    public void appDownloadFail() {
        // Stopping the spinner on failure too keeps a pull-to-refresh from spinning indefinitely.
        swipeLayout.setRefreshing(false);
        Log.v(TAG, "Apps Download fail");
    }

    @Override
    public void appDownloadSuccess() {
        swipeLayout.setRefreshing(false);
        Log.v(TAG, "Apps Download success");
        // The adapter is refilled from storage rather than from the callback, so the list matches
        // what the storage now returns.
        adapter.setData(mobileConfigStorage.get());
        showNoAppsAvailableTextView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        OktaApp oktaApp = (OktaApp) getActivity().getApplicationContext();
        oktaApp.getComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_appstore, null);

        // In a unit-test environment none of the views are looked up, leaving swipeLayout,
        // txtNoApp and adapter null.
        if (!deviceInfoCollector.isUnitTestEnv()) {
            ListView list = (ListView) view.findViewById(R.id.applistview);

            swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
            txtNoApp = (TextView) view.findViewById(R.id.txtViewNoApps);

            swipeLayout.setOnRefreshListener(this);
            showNoAppsAvailableTextView();
            setRefreshAnimationColors();

            adapter = new AppItemListAdapter(getActivity(), R.layout.app_item_row, mobileConfigStorage.get());
            list.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so download callbacks reach this fragment only
        // while it is resumed.
        appManager.unregisterListener(this);
    }

    @Override
    public void onRefresh() {
        Log.v(TAG, "Refreshing apps");
        appManager.fetchApps();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        appManager.registerListener(this);
        // Each resume triggers a fresh fetch, issued after registering so the result is not
        // missed.
        appManager.fetchApps();
    }
}
