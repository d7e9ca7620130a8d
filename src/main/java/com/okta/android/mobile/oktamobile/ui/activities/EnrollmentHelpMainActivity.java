/*
 * Shows a help menu with two rows and a close icon. Tapping a row first records a metric event
 * through the injected tracker, then opens the matching instructions activity with a slide-in
 * animation. The close icon just finishes the activity. Both injected fields are filled at the
 * start of onCreate, before any click listener is attached, so they are set by the time a tap
 * reads them.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * This activity displays launches the screen for the activities related to showing OMM HTML instructions.
 */
public class EnrollmentHelpMainActivity extends AppCompatActivity {
    /**
     * This is the FragmentActivity level TAG used in logging.
     */
    protected static final String TAG = EnrollmentHelpMainActivity.class.getSimpleName();
    /**
     * Used to track metrics for Orgs with OMM.
     */
    @Inject
    MetricTracker tracker;
    /**
     * Utility class used for OMM.
     */
    @Inject
    OMMUtil ommUtil;

    /**
     * Closes this screen.
     */
    private void close() {
        // Only finishes, and no metric is recorded for closing, unlike the two row taps.
        finish();
    }

    /**
     * This launches the Company Access activity html instructions.
     */
    private void showCompanyAccess() {
        Log.d(TAG, "Launching Company Access help activity.");
        Intent intent = new Intent(this, EnrollmentHelpCompanyAccessActivity.class);
        startActivity(intent);
        // Slides the new screen in from the right while this one stays in place underneath. It has
        // to follow startActivity to apply to that transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    /**
     * This launches the My Privacy activity html instructions.
     */
    private void showMyPrivacy() {
        Log.d(TAG, "Launching My Privacy help activity.");
        Intent intent = new Intent(this, EnrollmentHelpMyPrivacyActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getApplicationContext()).getComponent().inject(this);
        // setContentView must come before the findViewById calls below, which look up the row and
        // icon views inside this layout.
        setContentView(R.layout.activity_enrollment_help_main);

        ConstraintLayout privacyBtn = findViewById(R.id.whatsPrivateLayout);
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The metric is tracked before the screen is launched, so it is recorded even if
                // starting the help activity fails.
                tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: My Privacy View"));
                showMyPrivacy();
            }
        });

        ConstraintLayout companyBtn = findViewById(R.id.companyAccessLayout);
        companyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Company Access View"));
                showCompanyAccess();
            }
        });

        ImageView closeView = findViewById(R.id.closeImageView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }
}
