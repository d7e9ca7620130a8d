/*
 * Shows a fixed error screen in the device trust flow and records two metrics, one each time the
 * fragment starts and one when the user taps close. Its collaborators are injected from the app
 * component in onCreate, before any view or metric work. Closing is left to the hosting
 * DeviceTrustChicletActivity.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Device trust step for an invalid management hint: the user cannot fix this on the device, so the
 * screen only tells them to contact their administrator and closes the flow.
 */
public class DTChicletErrorFragment extends Fragment {
    public static final String TAG = DTChicletErrorFragment.class.getSimpleName();

    @Inject
    DeviceTrustUtil deviceTrustUtil;
    @Inject
    MetricTracker metricTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OktaApp app = (OktaApp) getActivity().getApplication();
        // Injection must run here, before onCreateView and onStart, because both use metricTracker
        // and deviceTrustUtil.
        app.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_dt_chiclet_error, container, false);

        Button closeButton = contentView.findViewById(R.id.chiclet_error_close_button);
        // The metric is tracked before the activity is asked to finish. The cast assumes the host
        // is DeviceTrustChicletActivity and throws ClassCastException otherwise.
        closeButton.setOnClickListener(v -> {
            Log.d(TAG, "close button clicked");
            metricTracker.track(deviceTrustUtil.buildMetricEvent("Access Denied Close Tap"));
            ((DeviceTrustChicletActivity) getActivity()).clearDTSyncCacheAndFinish();
        });

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen from the background records the view
        // event again.
        metricTracker.track(deviceTrustUtil.buildMetricEvent("Access Denied View"));
    }
}
