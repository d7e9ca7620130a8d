/*
 * Builds the first screen of the device trust flow: a description naming the configured vendor,
 * and a button that moves the hosting DeviceTrustChicletActivity on to its MDM enrollment step.
 * Injection runs through the inject override. The shared view model and metric fields come from
 * DTChicletEnrollFragment.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.lib.android.common.utilities.Log;

/**
 * First device trust step: tells the user that the device is not trusted and leads on to the
 * enrollment step.
 */
public class DTChicletSecureDeviceFragment extends DTChicletEnrollFragment {
    public static final String TAG = DTChicletSecureDeviceFragment.class.getSimpleName();

    /**
     * The component call is typed to this concrete class, so each subclass needs its own override.
     */
    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dt_chiclet_secure_device, container, false);

        TextView descriptionView = contentView.findViewById(R.id.chiclet_secure_device_description);
        descriptionView.setText(getString(R.string.dt_chiclet_secure_device_description_template,
                deviceTrustViewModel.getConfiguredVendorName()));

        Button secureButton = contentView.findViewById(R.id.chiclet_secure_device_button);
        // Tracks the tap, then asks the activity to switch steps. This fragment finishes nothing
        // itself, and the cast requires DeviceTrustChicletActivity as the host.
        secureButton.setOnClickListener(v -> {
            Log.d(TAG, "secure device button clicked");
            metricTracker.track(deviceTrustUtil.buildMetricEvent("Secure Device Tap"));
            ((DeviceTrustChicletActivity) getActivity())
                    .switchTo(DeviceTrustChicletActivity.ChicletSteps.DT_ENROLL_IN_MDM);
        });

        return contentView;
    }

    /**
     * Event name for this screen's view metric.
     */
    @Override
    String viewEvent() {
        return "Not Trusted View";
    }
}
