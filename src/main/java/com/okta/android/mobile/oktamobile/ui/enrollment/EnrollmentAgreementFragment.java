/*
 * Shows a dialog without a title that has accept and deny buttons, and passes the user's choice to
 * a listener the caller sets. Dependencies are injected in onCreate, before onCreateView reads
 * deviceInfoCollector. Each button notifies the listener first and then dismisses the dialog,
 * whether or not a listener was set.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.DialogListener;
import com.okta.android.mobile.oktamobile.ui.OktaDialogFragment;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Dialog asking the user to accept or deny enrollment.
 */
public class EnrollmentAgreementFragment extends OktaDialogFragment {

    private static final String TAG = "EnrollmentAgreementFragment";

    @Inject
    DeviceInfoCollector deviceInfoCollector;

    /**
     * Returns a fixed tag that differs from the TAG used for logging.
     */
    @Override
    public String getFragmentTag() {
        return "EnrollmentPrompt";
    }

    /**
     * Stays null until setDialogListener is called; the plain field is not saved, so a new
     * instance created by the system starts with it null again.
     */
    DialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OktaApp application = (OktaApp) getContext().getApplicationContext();
        application.getComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Window.requestFeature has to run before the dialog's content is set, which is why the
        // call sits here; it is skipped when the collector reports a unit-test environment.
        if (!deviceInfoCollector.isUnitTestEnv()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        final View rootView = inflater.inflate(R.layout.enrollment_approval, container, false);

        final Button accept = rootView.findViewById(R.id.accept_button);
        accept.setOnClickListener(v -> {
            Log.i(TAG, "Starting enrollment");

            if (listener != null) {
                listener.onAccept();
            }
            dismiss();
        });

        final Button deny = rootView.findViewById(R.id.deny_button);
        deny.setOnClickListener(v -> {
            Log.i(TAG, "Enrollment dismissed");
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        });

        return rootView;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

}
