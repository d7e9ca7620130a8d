/*
 * Shows a two-button alert asking whether an app link should open as a native app or as a website,
 * and saves the answer through OpenPreferenceStorage before acting on it. newInstance puts the app
 * link into the arguments bundle and hands the list adapter over in a plain field. onCreate then
 * injects the storages and reads the link back. The Native App button looks up the link's Android
 * package in MobileConfigStorage and starts its launch intent. The Website button passes the link
 * to an AppListAdapter to show in the browser activity.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;
import com.okta.android.mobile.oktamobile.ui.widget.AppListAdapter;

import javax.inject.Inject;

/**
 * Dialog that asks whether an app link should be opened in its native app or as a website,
 * and stores the user's choice as the open preference for that app link.
 */

public class AppOpenDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreate, so it is restored whenever the fragment is re-created.
     */
    private AppLink appLink;
    private AppListAdapter appListAdapter;

    @Inject
    OpenPreferenceStorage openPreferenceStorage;
    @Inject
    MobileConfigStorage mobileConfigStorage;

    /**
     * Kept public and empty because the framework re-creates fragments through this constructor,
     * passing state only through the arguments bundle.
     */
    public AppOpenDialogFragment() {
    }

    private void launchApp(String packageName) {
        // The package manager returns null when the package has no launchable activity, for
        // example when it is not installed; then nothing starts, though the native preference has
        // already been saved.
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            getActivity().startActivity(launchIntent);
        }
    }

    /**
     * Static method to create the dialog for the given app link.
     */
    public static final AppOpenDialogFragment newInstance(AppLink appLink, AppListAdapter appListAdapter) {
        AppOpenDialogFragment appLinkDialog = new AppOpenDialogFragment();

        // The key must match the one read in onCreate; only the link goes into the bundle, not the
        // adapter.
        Bundle dialogArguments = new Bundle(1);
        dialogArguments.putParcelable("APP_LINK", appLink);

        appLinkDialog.setAppListAdapter(appListAdapter);
        appLinkDialog.setArguments(dialogArguments);

        return appLinkDialog;
    }

    private void setAppListAdapter(final AppListAdapter adapter) {
        appListAdapter = adapter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies.
        OktaApp oktaApp = (OktaApp) getActivity().getApplicationContext();
        // Injection has to happen here, before onCreateDialog, because both button handlers use
        // the injected storages.
        oktaApp.getComponent().inject(this);

        appLink = getArguments().getParcelable("APP_LINK");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Activity currentActivity = getActivity();
        return new AlertDialog.Builder(currentActivity, R.style.LightDialogTheme)
                    .setTitle("Native App or Website?")
                    .setMessage("Okta Mobile can open either the native mobile app or the website for this app. " +
                            "Which would you prefer?")
                    .setPositiveButton("Native App", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The preference is written before the launch, so it is kept even when
                            // no launch intent is found.
                            openPreferenceStorage.setPreference(appLink, true);
                            String packageName = mobileConfigStorage.getAndroidPackageName(appLink);

                            launchApp(packageName);
                        }


                    })
                    .setNegativeButton("Website", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openPreferenceStorage.setPreference(appLink, false);
                            // A restored dialog has no adapter, so one is made for its activity.
                            AppListAdapter adapter = appListAdapter != null ? appListAdapter : AppListAdapter.forActivity(currentActivity);
                            adapter.showInBrowserActivity(appLink, currentActivity);
                        }
                    })
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                .create();
    }
}
