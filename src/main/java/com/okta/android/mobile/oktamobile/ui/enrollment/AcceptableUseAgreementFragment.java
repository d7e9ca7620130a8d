/*
 * Shows agreement text passed in through the arguments bundle and hands the user's decision to the
 * hosting EnrollmentActivity: accept calls initiateEnrollment, and decline calls dismiss. Each
 * decision, including a back key press, logs an event, but only as an asynchronous
 * OrgSettingsManager feature flag check allows. Instances must come from newInstance, since
 * onCreateView reads the text from the arguments.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class AcceptableUseAgreementFragment extends Fragment {
    static final String TAG = "AcceptableUseAgreementFragment";

    @Inject OrgSettingsManager orgSettingsManager;
    @Inject OMMUtil ommUtil;
    @Inject MetricTracker tracker;

    /**
     * Storing the text in the arguments rather than a field means the framework restores it when
     * the fragment is recreated.
     */
    public static AcceptableUseAgreementFragment newInstance(String agreementText) {

        AcceptableUseAgreementFragment frag = new AcceptableUseAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AGREEMENT_TEXT", agreementText);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * A method to send out an event to mixpanel, based on feature flag
     * @param eventToTrack event to track in mixpanel (depends on user's decision on EULA)
     */
    private void trackMixpanel(final String eventToTrack) {

        // The event is sent when the OMM_PRIVACY_SENSITIVE check reports enabled or when the check
        // fails; a disabled flag drops it. Callbacks for any other flag name are ignored.
        FeatureFlagCallback callBack = new FeatureFlagCallback() {

            @Override
            public void onFeatureFlagChecked(final String featureFlag, final boolean enabled) {
                if(featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
                    if (enabled) {
                        tracker.track(ommUtil.buildOMMMetricEvent(eventToTrack));
                    }
                }
            }

            @Override
            public void onFailure(final String featureFlag) {
                // For onFailure, we will send out eventToTrack by default
                if(featureFlag.equals("OMM_PRIVACY_SENSITIVE")) {
                    Log.e(TAG, "call to check feature flag failed. FeatureFlag=" + featureFlag);
                    tracker.track(ommUtil.buildOMMMetricEvent(eventToTrack));
                }
            }

            // No org setting is requested here, so this callback has nothing to do.
            @Override
            public void onOrgSettingChecked(final String featureFlag, final Object orgSetting) {

            }
        };

        orgSettingsManager.checkFeatureFlag(callBack, "OMM_PRIVACY_SENSITIVE", true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.enrollment_eula, container, false);

        // Force focus on the parent view
        view.setFocusableInTouchMode(true);
        // Focus on the root view lets it receive key events, which the key listener below needs in
        // order to see the back key.
        view.requestFocus();

        view.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is matched, so one back press logs one decline rather than one
                // for down and one for up. Returning false lets back still perform its normal
                // handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    trackMixpanel("OMM: Pre-Enroll: EULA Declined");
                }
                return false;
            }
        });

        ((OktaApp)getActivity().getApplicationContext()).getComponent().inject(this);

        // Injection has finished before the view is returned, so the injected fields are set
        // before any listener here can fire.
        TextView toolBar  = view.findViewById(R.id.eula_toolbar);
        toolBar.setText(R.string.enrollment_eula_title);

        // Reads the text stored by newInstance; a fragment built with the plain constructor has no
        // arguments, and getArguments would return null here.
        String eulaText = getArguments().getString("AGREEMENT_TEXT");
        TextView eulaTextView = view.findViewById(R.id.eula_text);
        eulaTextView.setText(eulaText);

        Button accept = view.findViewById(R.id.accept_button);
        accept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The event is logged before the hand-off. Casting getActivity to
                // EnrollmentActivity means this fragment works only inside that activity.
                trackMixpanel("OMM: Pre-Enroll: EULA Accepted");
                ((EnrollmentActivity) getActivity()).initiateEnrollment();
            }
        });

        Button decline = view.findViewById(R.id.decline_button);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline logs the same event as a back press and then asks the activity to
                // dismiss.
                trackMixpanel("OMM: Pre-Enroll: EULA Declined");
                ((EnrollmentActivity) getActivity()).dismiss();
            }
        });
        return view;
    }
}
