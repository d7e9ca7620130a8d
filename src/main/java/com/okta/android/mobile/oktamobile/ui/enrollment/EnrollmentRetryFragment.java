/*
 * Shows a retry button that restarts enrollment by calling initiateEnrollment on the hosting
 * activity.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.okta.android.mobile.oktamobile.R;

/**
 * Fragment that lets the user retry enrollment.
 */
public class EnrollmentRetryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.enrollment_retry, container, false);
        Button retry = rootView.findViewById(R.id.enrollment_retry_button);
        retry.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast requires the host to be an EnrollmentActivity; if the fragment
                        // is attached anywhere else, a click throws ClassCastException. The
                        // activity is looked up on each click and is not kept.
                        EnrollmentActivity enrollmentActivity = (EnrollmentActivity) getActivity();
                        enrollmentActivity.initiateEnrollment();
                    }
                });

        return rootView;
    }
}
