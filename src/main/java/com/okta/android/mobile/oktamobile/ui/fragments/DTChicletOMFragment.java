/*
 * Builds the work-profile screen of the device trust flow: a description naming the configured
 * vendor, a toggle that folds a steps section in and out, and a done button that ends the flow
 * through the hosting activity. Its own AnimationHelper is injected through the inject override.
 * The view model, metric tracker and device-trust helper are inherited from
 * DTChicletEnrollFragment and read here.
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
import com.okta.android.mobile.oktamobile.utilities.AnimationHelper;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Device trust step for a device that is already managed: the app must be opened from the copy of
 * this app in the work profile. The steps to find it fold out on request.
 */
public class DTChicletOMFragment extends DTChicletEnrollFragment {
    public static final String TAG = DTChicletOMFragment.class.getSimpleName();

    /**
     * Duration used for both collapsing and expanding the steps section.
     */
    private static final long STEPS_ANIMATION_MS = 300;

    @Inject
    AnimationHelper animationHelper;

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dt_chiclet_om, container, false);

        TextView descriptionView = contentView.findViewById(R.id.chiclet_om_description);
        descriptionView.setText(getString(R.string.dt_chiclet_om_description_template,
                deviceTrustViewModel.getConfiguredVendorName()));

        View steps = contentView.findViewById(R.id.chiclet_om_steps);
        TextView stepsToggle = contentView.findViewById(R.id.chiclet_om_steps_toggle);
        stepsToggle.setOnClickListener(v -> {
            // The section's current visibility decides the direction, and the label is switched in
            // step with it. Only opening the steps is tracked as a metric.
            if (steps.getVisibility() == View.VISIBLE) {
                animationHelper.collapse(steps, STEPS_ANIMATION_MS);
                stepsToggle.setText(R.string.dt_chiclet_om_show_steps);
            } else {
                metricTracker.track(deviceTrustUtil.buildMetricEvent("Show Steps Tap"));
                // expandIn takes the root view and the section's id, while collapse takes the
                // section view itself.
                animationHelper.expandIn(contentView, R.id.chiclet_om_steps, STEPS_ANIMATION_MS);
                stepsToggle.setText(R.string.dt_chiclet_om_hide_steps);
            }
        });

        Button doneButton = contentView.findViewById(R.id.chiclet_om_done_button);
        doneButton.setOnClickListener(v -> {
            Log.d(TAG, "done button clicked");
            // Tracks the tap before finishing. The cast requires DeviceTrustChicletActivity as the
            // host.
            metricTracker.track(deviceTrustUtil.buildMetricEvent("Work Profile Done Tap"));
            ((DeviceTrustChicletActivity) getActivity()).clearDTSyncCacheAndFinish();
        });

        return contentView;
    }

    /**
     * Event name for this screen being viewed, given to DTChicletEnrollFragment through this
     * override.
     */
    @Override
    String viewEvent() {
        return "Use Work Profile View";
    }
}
