/*
 * Asks the user for the password of a Wi-Fi configuration before it is added. The static
 * startActivity packs the SSID, username, command id and a JSON payload into a nested bundle.
 * onCreate parses the payload with Gson and hosts PasswordSyncFragment in wifi mode, using the
 * username from the payload's credentials. When the password is verified, the callback writes it
 * into the payload credentials and hands a WifiConfigurationHolder to ommWifiManager, then
 * finishes. Cancel only finishes.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PasswordSyncCallback;
import com.okta.android.mobile.oktamobile.command.model.wifi.AddWifiPayloadModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiConfigurationHolder;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiCredentialModel;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;

import javax.inject.Inject;

public class WifiPasswordSyncActivity extends Activity {

    @Inject
    OMMWifiManager ommWifiManager;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity. The
     * fragment's username is taken from the payload's credentials, not from this username
     * parameter.
     */
    public static void startActivity(Context context, String ssid, String username, String commandId, String wifiPayload) {
        Intent intent = new Intent(context, WifiPasswordSyncActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("ssid.key", ssid);
        bundle.putString("username.key", username);
        bundle.putString("wifi.payload.key", wifiPayload);
        bundle.putString("commandId.key", commandId);
        intent.putExtra("launch.bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
        ((OktaApp) getApplicationContext()).getComponent().inject(this);
        // All launch values are read from the nested "launch.bundle" extra that startActivity
        // creates.
        Bundle launchBundle = getIntent().getBundleExtra("launch.bundle");
        String commandId = launchBundle.getString("commandId.key");
        launchBundle.getString("ssid.key");
        String wifiPayload = launchBundle.getString("wifi.payload.key");
        // The parsed model is captured by the callback below and modified there once the password
        // is verified.
        AddWifiPayloadModel wifiPayloadModel = new Gson().fromJson(wifiPayload, AddWifiPayloadModel.class);
        PasswordSyncCallback passwordSyncCallback = new PasswordSyncCallback() {
            @Override
            public void onPasswordSyncSuccess(String pass) {
                // The credentials get the verified password. The holder ties the updated payload
                // to the command id it came with.
                WifiCredentialModel wifiCredentialModel = wifiPayloadModel.getCredentials();
                wifiCredentialModel.setPassword(pass);
                wifiPayloadModel.setCredentials(wifiCredentialModel);
                WifiConfigurationHolder configurationHolder = new WifiConfigurationHolder(commandId, wifiPayloadModel);
                // ommWifiManager is given this activity before the configuration is added, and the
                // activity finishes only after that call.
                ommWifiManager.setActivity(WifiPasswordSyncActivity.this);
                ommWifiManager.addWifiConfiguration(configurationHolder);
                finish();
            }

            @Override
            public void onPasswordSyncCanceled() {
                finish();
            }
        };
        FragmentManager fragmentManager = getFragmentManager();
        PasswordSyncFragment passwordSyncFragment = new PasswordSyncFragment();

        Bundle arguments = new Bundle();
        // The fragment shows this username read-only and submits it with the typed password.
        arguments.putString("username.key", wifiPayloadModel.getCredentials().getUsername());
        // The wifi arguments and callback are set before the transaction below adds the fragment.
        passwordSyncFragment.setWifiArguments(arguments, passwordSyncCallback);

        fragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, passwordSyncFragment)
                .commit();
        // Runs the commit immediately, so the fragment is attached before onCreate returns.
        fragmentManager.executePendingTransactions();
    }
}
