package com.okta.android.mobile.oktamobile.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.ui.widget.AppListAdapter;

/**
 * Dialog shown when the stored preference is to open an app link in its native app but that app
 * is not installed. It offers the website instead.
 */
public class NoNativeAppDialogFragment extends DialogFragment {

    /**
     * Read from the arguments Bundle, so it is restored whenever the framework recreates this
     * fragment.
     */
    private AppLink appLink;
    /**
     * Set only by newInstance; it is not stored in the arguments Bundle.
     */
    private AppListAdapter appListAdapter;

    public NoNativeAppDialogFragment() {
    }

    public static NoNativeAppDialogFragment newInstance(AppLink appLink, AppListAdapter appListAdapter) {
        NoNativeAppDialogFragment dialog = new NoNativeAppDialogFragment();

        Bundle dialogArguments = new Bundle(1);
        dialogArguments.putParcelable("APP_LINK", appLink);

        dialog.appListAdapter = appListAdapter;
        dialog.setArguments(dialogArguments);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLink = getArguments().getParcelable("APP_LINK");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity currentActivity = getActivity();
        return new AlertDialog.Builder(currentActivity, R.style.LightDialogTheme)
                .setTitle(R.string.no_native_app_title)
                .setMessage(R.string.no_native_app_message)
                .setPositiveButton(R.string.no_native_app_website,
                        (dialog, which) -> {
                            // A restored dialog has no adapter, so one is made for its activity.
                            AppListAdapter adapter = appListAdapter != null ? appListAdapter : AppListAdapter.forActivity(currentActivity);
                            adapter.showInBrowserActivity(appLink, currentActivity);
                        })
                .setNegativeButton(R.string.cancel, null)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .create();
    }
}
