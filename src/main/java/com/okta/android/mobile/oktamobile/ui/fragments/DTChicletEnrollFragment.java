/*
 * Shows the device trust enrollment step: a title and description built around the configured
 * vendor name, a button that opens the enrollment URL, and a button that moves on to the
 * work-profile step. The view model comes from a factory injected in onCreate, so onCreateView
 * relies on onCreate having run first. Both button taps and each start of the fragment send a
 * metric event built by DeviceTrustUtil. Both buttons assume the host activity is a
 * DeviceTrustChicletActivity.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class DTChicletEnrollFragment extends Fragment {
    public static final String TAG = DTChicletEnrollFragment.class.getSimpleName();

    @Inject
    DeviceTrustUtil deviceTrustUtil;
    @Inject
    DeviceTrustViewModelFactory deviceTrustViewModelFactory;
    @Inject
    MetricTracker metricTracker;

    DeviceTrustViewModel deviceTrustViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OktaApp app = (OktaApp) getActivity().getApplication();
        // Injection sits in a protected method so a subclass can supply it differently; it must
        // run before the next line, which uses the injected factory.
        inject(app.getComponent());
        // Scoping the view model to this fragment lets the same instance survive configuration
        // changes.
        deviceTrustViewModel =
                ViewModelProviders.of(this, deviceTrustViewModelFactory).get(DeviceTrustViewModel.class);
    }

    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_dt_chiclet_enroll, null);

        TextView titleView = contentView.findViewById(R.id.chiclet_enroll_title);
        TextView descriptionView = contentView.findViewById(R.id.chiclet_enroll_description);
        Button enrollButton = contentView.findViewById(R.id.chiclet_enroll_button);
        Button nextStepButton = contentView.findViewById(R.id.chiclet_enroll_next_step_button);

        String titleText =
                String.format(getString(R.string.dt_chiclet_enroll_title_template),
                        deviceTrustViewModel.getConfiguredVendorName());
        titleView.setText(titleText);

        String descriptionText =
                String.format(getString(R.string.dt_chiclet_enroll_description_template),
                        deviceTrustViewModel.getConfiguredVendorName());
        descriptionView.setText(descriptionText);

        // TextUtils.isEmpty is true for null as well as for an empty string, so either one
        // disables the button; a disabled button does not deliver the click set below.
        if (TextUtils.isEmpty(deviceTrustViewModel.getEnrollmentUrl())) {
            Log.e(TAG, "No enrollment URL set. Disabling secure device button.");
            enrollButton.setEnabled(false);
        }
        enrollButton.setOnClickListener(v -> {
            Log.d(TAG, "enroll button clicked");
            metricTracker.track(deviceTrustUtil.buildMetricEvent("Enroll Device Tap"));
            secureDevice();
        });

        nextStepButton.setOnClickListener(v -> {
            Log.d(TAG, "next steps button clicked");
            metricTracker.track(deviceTrustUtil.buildMetricEvent("Next Step Tap"));
            ((DeviceTrustChicletActivity) getActivity()).
                    switchTo(DeviceTrustChicletActivity.ChicletSteps.DT_USE_WORK_PROFILE);
        });

        return contentView;
    }

    private void secureDevice() {
        Log.i(TAG, "Launching enrollment url");
        String enrollUrl = deviceTrustViewModel.getEnrollmentUrl();
        // The URL is handed to whichever app handles ACTION_VIEW before the host activity's
        // clearDTSyncCacheAndFinish runs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(enrollUrl)));
        ((DeviceTrustChicletActivity) getActivity()).clearDTSyncCacheAndFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the view event every time the fragment starts, so returning to the screen counts
        // again.
        metricTracker.track(deviceTrustUtil.buildMetricEvent(viewEvent()));
    }

    /**
     * Package-private and overridable, so a subclass in this package can report a different view
     * event name from onStart.
     */
    String viewEvent() {
        return "3rd Party Set Up View";
    }
}
