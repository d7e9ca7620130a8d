/*
 * Confirmation dialog shown before deprovisioning. Cancel closes only the dialog. OK calls
 * deprovisionManuallyTriggered on the injected EnrollmentManager and then finishes the hosting
 * activity.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;

import javax.inject.Inject;

/**
 * Simple confirmation box (OK/Cancel) before deprovisioning the work profile
 */
public class AfwUnenrollConfirmationFragment extends DialogFragment {

    @Inject EnrollmentManager enrollmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((OktaApp) getActivity().getApplicationContext()).getComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_afw_unenroll_confirmation, null);

        Button cancelButton = view.findViewById(R.id.afw_unenrolling_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog closes; the hosting activity and enrollment state are left as
                // they were.
                dismiss();
            }
        });

        // Captured when the view is built, so OK finishes the activity that hosted the dialog at
        // that time.
        final Activity activity = getActivity();
        Button okayButton = view.findViewById(R.id.afw_unenrolling_ok);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deprovisioning is requested before the activity finishes; the dialog is not
                // dismissed explicitly and goes away with its activity.
                enrollmentManager.deprovisionManuallyTriggered();
                activity.finish();
            }
        });

        return view;
    }
}
