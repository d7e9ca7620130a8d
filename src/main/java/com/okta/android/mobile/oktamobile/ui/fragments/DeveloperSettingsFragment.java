/*
 * Builds a debug screen that edits values in the private developerSettings preferences file and
 * clears several cached stores. onCreate injects the storages and job manager and opens the
 * preferences file, so both exist before onCreateView reads and binds them. The switch writes at
 * once, while the two text fields are written only when Save is pressed. Each clear or cancel
 * button acts on one injected collaborator, then reports with a toast.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Debug-build settings, reached from SettingsFragment. It edits the "developerSettings"
 * preferences that DeviceInfoCollector, DeviceTrustUtil and ClipboardService read, and clears
 * cached state.
 */
public class DeveloperSettingsFragment extends Fragment {

    private static final String TAG = DeveloperSettingsFragment.class.getSimpleName();

    @Inject
    DeviceTrustInfoStorage deviceTrustInfoStorage;
    @Inject
    OrgSettingsStorage orgSettingsStorage;
    @Inject
    MobileJobManager mobileJobManager;
    @Inject
    DelAuthCredsCacheStorage delAuthCredsCacheStorage;

    /**
     * Opened once in onCreate and reused by every listener built in onCreateView.
     */
    private SharedPreferences developerSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);
        developerSettings = getActivity().getSharedPreferences("developerSettings", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_developer_settings, container, false);

        SwitchCompat testIdToggle = rootView.findViewById(R.id.developer_test_okta_id);
        // Off when the key was never written. Each toggle writes right away with apply, which does
        // not wait for the disk write.
        testIdToggle.setChecked(developerSettings.getBoolean("preference_override_oktamobileId", false));
        testIdToggle.setOnCheckedChangeListener((button, checked) ->
                developerSettings.edit().putBoolean("preference_override_oktamobileId", checked).apply());

        EditText managementHint = rootView.findViewById(R.id.developer_management_hint);
        // Shows an empty string when nothing was saved. Saving an empty field later stores an
        // empty string; it does not remove the key.
        managementHint.setText(developerSettings.getString("preference_management_hint", ""));
        EditText mockServerAddress = rootView.findViewById(R.id.developer_mock_server_address);
        mockServerAddress.setText(developerSettings.getString("preference_wiremock_address", ""));
        rootView.findViewById(R.id.developer_save).setOnClickListener(v -> {
            // Both fields are written in one edit, so Save stores the pair together. Text typed
            // but never saved is lost when the screen goes away.
            developerSettings.edit()
                    .putString("preference_management_hint", managementHint.getText().toString())
                    .putString("preference_wiremock_address", mockServerAddress.getText().toString())
                    .apply();
            showDone(R.string.developer_settings_saved);
        });

        rootView.findViewById(R.id.developer_clear_device_trust).setOnClickListener(v -> {
            // Each clear button empties one storage and leaves the developer preferences
            // untouched.
            deviceTrustInfoStorage.clear();
            showDone(R.string.developer_settings_cleared);
        });
        rootView.findViewById(R.id.developer_clear_org_settings).setOnClickListener(v -> {
            orgSettingsStorage.clear();
            showDone(R.string.developer_settings_cleared);
        });
        rootView.findViewById(R.id.developer_clear_delauth_creds).setOnClickListener(v -> {
            delAuthCredsCacheStorage.clear();
            showDone(R.string.developer_settings_cleared);
        });
        rootView.findViewById(R.id.developer_cancel_jobs).setOnClickListener(v -> {
            // cancelAll returns how many jobs it stopped. For example, 3 gives the log line
            // "Cancelled 3 background jobs" and fills the toast's format string with 3.
            int cancelled = mobileJobManager.cancelAll();
            Log.i(TAG, "Cancelled " + cancelled + " background jobs");
            Toast.makeText(getActivity(), getString(R.string.developer_settings_jobs_cancelled, cancelled),
                    Toast.LENGTH_SHORT).show();
        });

        return rootView;
    }

    /**
     * Shared short toast for the save and clear buttons, given a string resource id.
     */
    private void showDone(int messageId) {
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }
}
