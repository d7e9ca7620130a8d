package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * First device trust step: tells the user that the device is not trusted and leads on to the
 * enrollment step.
 */
public class DTChicletSecureDeviceFragment extends Fragment {
    public static final String TAG = DTChicletSecureDeviceFragment.class.getSimpleName();

    @Inject
    DeviceTrustUtil deviceTrustUtil;
    @Inject
    DeviceTrustViewModelFactory deviceTrustViewModelFactory;
    @Inject
    MetricTracker metricTracker;

    private DeviceTrustViewModel deviceTrustViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OktaApp app = (OktaApp) getActivity().getApplication();
        app.getComponent().inject(this);
        deviceTrustViewModel =
                ViewModelProviders.of(this, deviceTrustViewModelFactory).get(DeviceTrustViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_dt_chiclet_secure_device, container, false);

        TextView descriptionView = contentView.findViewById(R.id.chiclet_secure_device_description);
        descriptionView.setText(getString(R.string.dt_chiclet_secure_device_description_template,
                deviceTrustViewModel.getConfiguredVendorName()));

        Button secureButton = contentView.findViewById(R.id.chiclet_secure_device_button);
        secureButton.setOnClickListener(v -> {
            Log.d(TAG, "secure device button clicked");
            metricTracker.track(deviceTrustUtil.buildMetricEvent("Secure Device Tap"));
            ((DeviceTrustChicletActivity) getActivity())
                    .switchTo(DeviceTrustChicletActivity.ChicletSteps.DT_ENROLL_IN_MDM);
        });

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        metricTracker.track(deviceTrustUtil.buildMetricEvent("Not Trusted View"));
    }
}
