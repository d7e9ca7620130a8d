/*
 * Shows a pre-enrollment footer whose text and button depend on whether the OMM_PRIVACY_SENSITIVE
 * feature flag is on. onCreateView injects dependencies, hides both views and asks
 * orgSettingsManager for the flag with this fragment as the callback. The answer arrives in
 * onFeatureFlagChecked or onFailure, which post their work to the UI thread through threadRunner.
 * A true flag gives a learn-more button that opens SecureMyDeviceActivity with request code 2. A
 * false flag, or a failure reported for that flag, gives the older enroll button that opens
 * EnrollmentActivity with request code 1, so the hosting activity can tell the two results apart.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.ui.activities.SecureMyDeviceActivity;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class EnrollmentNotificationFragment extends Fragment implements FeatureFlagCallback {

    private static final String TAG = "EnrollmentNotificationFragment";

    @Inject
    ThreadRunner threadRunner;

    @Inject
    MetricTracker tracker;

    @Inject
    OMMUtil ommUtil;

    @Inject
    OrgSettingsManager orgSettingsManager;

    /**
     * Both views are found in onCreateView and after that are used only from callbacks that run on
     * the UI thread.
     */
    private Button enroll;

    private TextView notificationText;

    public static EnrollmentNotificationFragment newInstance() {
        return new EnrollmentNotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        OktaApp application = ((OktaApp) getActivity().getApplicationContext());
        // Injection happens here rather than in onCreate, and it must come before the
        // checkFeatureFlag call below, which needs orgSettingsManager.
        application.getComponent().inject(this);
        final View rootView = inflater.inflate(R.layout.notification_action_okta, container, false);
        enroll = rootView.findViewById(R.id.notification_button);
        notificationText = rootView.findViewById(R.id.notification_text);
        // Both views stay hidden until the flag result has chosen their text, so the layout's own
        // text never shows first.
        enroll.setVisibility(View.GONE);
        notificationText.setVisibility(View.GONE);
        orgSettingsManager.checkFeatureFlag(this, "OMM_PRIVACY_SENSITIVE", true);

        return rootView;
    }

    @Override
    public void onFeatureFlagChecked(String feature, boolean success) {
        // This class does not control which thread the callback arrives on, so every view change
        // goes through threadRunner onto the UI thread.
        threadRunner.runInUIThread(() -> {
            // The branch needs both the flag name and a true value; a false value, or a callback
            // for some other flag, takes the older enroll path.
            if (feature.equals("OMM_PRIVACY_SENSITIVE") && success) {
                notificationText.setText(R.string.pre_enrollment_secure_device_notification_text);
                enroll.setText(R.string.pre_enrollment_learn_more_notification_text);
                enroll.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d(TAG, "Launching secure my device activity");
                                tracker.track(ommUtil.buildOMMMetricEvent(
                                        "OMM: Pre-Enroll: Footer Learn More"));
                                // getActivity is read when the button is clicked, so the result is
                                // whichever activity the fragment is attached to at that moment.
                                Activity callingActivity = getActivity();
                                callingActivity.startActivityForResult(
                                        new Intent(callingActivity,
                                                SecureMyDeviceActivity.class), 2);
                                // Called right after starting the activity so that transition uses
                                // the fade-in animation.
                                callingActivity.overridePendingTransition(R.anim.pre_enrollment_fade_in,
                                        R.anim.stay);
                            }
                        }
                );
            } else {
                notificationText.setText(R.string.enrollment_prompt_message);
                enroll.setText(R.string.account_enroll);
                enroll.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tracker.track(ommUtil.buildOMMMetricEvent(
                                        "OMM: Pre-Enroll Old: ActionSheet"));
                                Activity callingActivity = getActivity();
                                callingActivity.startActivityForResult(
                                        new Intent(callingActivity, EnrollmentActivity.class), 1);
                            }
                        }
                );
            }
            enroll.setVisibility(View.VISIBLE);
            notificationText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onFailure(String error) {
        // The error string is compared with the flag name and logged as one. Only when it equals
        // OMM_PRIVACY_SENSITIVE are the older enroll text and button set; otherwise the views are
        // just made visible with what they already hold.
        threadRunner.runInUIThread(() -> {
            Log.e(TAG, "call to check feature flag failed. FeatureFlag=" + error);
            if (error.equals("OMM_PRIVACY_SENSITIVE")) {
                notificationText.setText(R.string.enrollment_prompt_message);
                enroll.setText(R.string.account_enroll);
                enroll.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tracker.track(ommUtil.buildOMMMetricEvent(
                                        "OMM: Pre-Enroll Old: ActionSheet"));
                                Activity callingActivity = getActivity();
                                callingActivity.startActivityForResult(
                                        new Intent(callingActivity, EnrollmentActivity.class), 1);
                            }
                        }
                );
            }
            enroll.setVisibility(View.VISIBLE);
            notificationText.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Left empty because this fragment only asks for a feature flag, never an org setting.
     */
    @Override
    public void onOrgSettingChecked(String setting, Object value) {
    }
}
