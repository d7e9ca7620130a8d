package com.okta.android.mobile.oktamobile.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.UserCallback;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VersionManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The main screen's navigation drawer: the signed-in user, the list of screens and actions, and
 * the app version. The host gets the position of a tapped item through NavigationDrawerCallbacks
 * and matches it by label against getSettingsItems().
 */
public class SettingsDrawerFragment extends Fragment {

    private static final String TAG = SettingsDrawerFragment.class.getSimpleName();

    /**
     * Implemented by the activity that hosts the drawer.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Inject
    MIMEnrollmentInfo mimEnrollmentInfo;
    @Inject
    VersionManager versionManager;
    @Inject
    UserManager userManager;
    @Inject
    EnrollmentStateCollector enrollmentState;

    private final List<String> settingsItems = new ArrayList<>();

    private NavigationDrawerCallbacks callbacks;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ListView drawerListView;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);
        // Lets the drawer toggle receive the toolbar's home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_drawer, container, false);

        drawerListView = rootView.findViewById(R.id.settings_drawer_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1,
                settingsItems);
        drawerListView.setAdapter(adapter);
        drawerListView.setOnItemClickListener((parent, view, position, id) -> selectItem(position));

        TextView versionView = rootView.findViewById(R.id.settings_drawer_version);
        versionView.setText(getString(R.string.settings_drawer_version, versionManager.getAppVersion()));

        TextView userView = rootView.findViewById(R.id.settings_drawer_user);
        userManager.getUserLogin(new UserCallback() {
            @Override
            public void onLoginIdFetched(String loginId) {
                userView.setText(loginId);
            }

            @Override
            public void onUserProfileFetched(User user) {
            }

            @Override
            public void onError(VolleyError error) {
                Log.w(TAG, "Unable to find the signed-in user for the drawer");
            }
        });

        refreshMenu();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Labels of the items in display order. App store is listed only on an enrolled device and
     * Play for Work only in a work profile.
     */
    public List<String> getSettingsItems() {
        return settingsItems;
    }

    /**
     * Rebuilds the items from the current enrollment state.
     */
    public void refreshMenu() {
        settingsItems.clear();
        settingsItems.add(getString(R.string.tabs_applist_label));
        settingsItems.add(getString(R.string.tabs_settings_label));
        if (mimEnrollmentInfo.isDeviceEnrolled()) {
            settingsItems.add(getString(R.string.tabs_appstore_label));
        }
        if (enrollmentState.isWorkProfile()) {
            settingsItems.add(getString(R.string.tabs_playforwork_label));
        }
        settingsItems.add(getString(R.string.tabs_browser));
        settingsItems.add(getString(R.string.account_signout));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void registerCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void unregisterCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = null;
    }

    /**
     * Highlights the item without telling the host.
     */
    public void setItemSelected(int position) {
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
    }

    /**
     * Binds the drawer to the host's DrawerLayout and support action bar, whose home button then
     * opens and closes it.
     *
     * @param fragmentId the id of this fragment's view in the host layout
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                R.string.settings_drawer_open, R.string.settings_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the drawer icon once the layout has restored the drawer's open or closed state.
        drawerLayout.post(drawerToggle::syncState);
    }

    private void selectItem(int position) {
        setItemSelected(position);
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
