/*
 * Shows the pre-enrollment screen, where the user can start securing the device, skip, or open the
 * help screen, and returns the choice to the caller as the activity result. RESULT_OK means the
 * user confirmed Secure Now, and RESULT_CANCELED means they skipped or acknowledged an enrollment
 * restriction. onCreate injects the dependencies before initUI builds the view and wires the
 * buttons. On Android 13 and up, Get Started first settles notification permission;
 * showSecureMyDevicePrompt then picks either a restriction dialog or the normal enrollment dialog
 * from the stored restriction. Back press and Skip both lead to the same skip confirmation dialog.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.ui.fragments.ImageDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleActionDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleNoTitleActionDialogFragment;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class SecureMyDeviceActivity extends AppCompatActivity {

    protected static final String TAG = "SecureMyDeviceActivity";

    /**
     * These fields are filled by the application's Dagger component in onCreate, so any use before
     * inject(this) would see null.
     */
    @Inject EnrollmentPermissionStorage enrollmentPermissionStorage;
    @Inject OMMUtil ommUtil;
    @Inject PermissionUtil permissionUtil;
    @Inject MetricTracker tracker;

    /**
     * Ends the screen with RESULT_CANCELED so the launching activity knows the user left without
     * enrolling. It is reached from the skip confirmation and from the OK button of the
     * restriction dialog.
     */
    private void dismiss() {
        Log.i(TAG, "cancelling enrollment");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void initUI() {
        Log.d(TAG, "Initializing UI");
        // Logged on each onCreate, so a recreated activity, for example after rotation, logs the
        // view event again.
        tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: View"));
        setContentView(R.layout.activity_secure_my_device);

        TextView skipTextView = findViewById(R.id.skipTextView);
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarningPrompt();
            }
        });

        TextView learnMoreTextView = findViewById(R.id.learnMoreTextView);
        learnMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Privacy"));
                showHelpScreen();
            }
        });

        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is registered here during onCreate rather than inside the click handler.
        ActivityResultLauncher<String> requestNotificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // A grant goes straight on to the enrollment prompt. A denial shows the dialog
                    // that points the user to the app's system settings, so on these versions the
                    // flow does not continue without the permission.
                    if (isGranted) {
                        // Proceed with secure device prompt
                        showSecureMyDevicePrompt();
                    } else {
                        showNotificationPermissionRequiredPrompt();
                    }
                });

        Button getStartedButton = findViewById(R.id.getStartedButton);
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                  Android sdk 33 & higher: if POST_NOTIFICATIONS is already granted we proceed to secure device prompt
                  if the user denied it previously, we explain why we need it and then request the permission.
                  For first time permission requests, however, we proceed without explanation and then have the system ask for it.
                  Android sdk 32 & lower: we silently proceed to the Secure now prompt
                 */
                if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ||
                        permissionUtil.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                    // For example, on API 32 the version test alone makes the condition true and
                    // the prompt opens with no permission check; on API 33 the prompt opens only
                    // if POST_NOTIFICATIONS is already granted.
                    showSecureMyDevicePrompt();
                } else if (permissionUtil.shouldShowPermissionRationale(SecureMyDeviceActivity.this, Manifest.permission.POST_NOTIFICATIONS)) {
                    // Reached when the user denied the permission earlier and the system reports
                    // that a rationale should be shown.
                    showNotificationPermissionRequiredPrompt();
                } else {
                    // First request, or the system no longer asks for a rationale; the outcome
                    // arrives in the launcher callback registered above.
                    permissionUtil.requestPermission(requestNotificationPermissionLauncher,
                            Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        });
    }

    /**
     * show enrollment help activity, where they can learn more about enrollment and privacy
     */
    private void showHelpScreen() {
        Log.d(TAG, "Launching enrollment help activity");
        Intent i = new Intent(this, EnrollmentHelpMainActivity.class);
        startActivity(i);
        // The new activity slides in from the bottom while this one stays still. The call has to
        // follow startActivity so it applies to that transition.
        overridePendingTransition(R.anim.pre_enrollment_sliding_bottom_fade_in, R.anim.stay);
    }

    private void showNotificationPermissionRequiredPrompt() {
        // The app name is inserted into the body string as a format argument; Enable opens the
        // settings page, and Cancel is given no listener.
        SimpleActionDialogFragment dialog = SimpleActionDialogFragment.newInstance(getResources().getString(R.string.notif_request_title_previously_denied),
                getResources().getString(R.string.notif_request_body_previously_denied, getResources().getString(R.string.app_name)),
                getResources().getString(R.string.enable),
                getResources().getString(R.string.cancel),
                null, null);
        dialog.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package scheme with this app's package name points the settings screen at
                // this app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // The settings screen opens in its own task, separate from this activity's back
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The dialog is closed, so when the user returns they must tap Get Started again,
                // which re-checks the permission.
                dialog.dismiss();
            }
        }, null);
        dialog.show(getSupportFragmentManager(), SimpleActionDialogFragment.TAG);
    }

    /**
     * Chooses the dialog from getEnrollmentRestriction. Null means enrollment is allowed and shows
     * the Secure Now prompt; any non-null value shows a blocking dialog whose OK cancels the
     * screen.
     */
    private void showSecureMyDevicePrompt() {
        tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Get Started"));
        DialogFragment dialog;
        String tag;
        if(enrollmentPermissionStorage.getEnrollmentRestriction() != null) {
            String title;
            String message;
            // The match ignores case, so "JAIL_BREAK" and "jail_break" both select the jailbroken
            // text; any other non-null value falls into the unknown-reason branch.
            if (enrollmentPermissionStorage.getEnrollmentRestriction().equalsIgnoreCase(
                    "jail_break")) {
                title = getResources().getString(R.string.jailbroken_device);
                message = getResources().getString(R.string.jailbroken_device_text);
            } else if(enrollmentPermissionStorage.getEnrollmentRestriction().equalsIgnoreCase(
                    "version")){
                title = getResources().getString(R.string.outdated_os);
                message = getResources().getString(R.string.outdated_os_text);
            } else {
                Log.e(TAG, "Server returned unknown reason for Enrollment Restriction");
                title = getResources().getString(R.string.unknown_reason_enrollment_restriction);
                message = getResources().getString(R.string.unknown_reason_enrollment_restriction_text);
            }

            // The restriction dialog offers only OK, which logs the restricted event and cancels
            // the screen, so a restricted device cannot start enrollment from here.
            dialog = ImageDialogFragment.newInstance(title,
                    message, getResources().getString(R.string.button_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Enrollment Restricted!"));
                            dismiss();
                        }
                    });
            tag = ImageDialogFragment.TAG;
        } else {
            //Normal enrollment dialog
            dialog = SimpleActionDialogFragment.newInstance(getResources().getString(R.string.new_enrollment_prompt_title),
                    getResources().getString(R.string.new_enrollment_prompt_message),
                    getResources().getString(R.string.pre_enrollment_secure_now),
                    getResources().getString(R.string.button_Cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // startEnrollment calls finish before the metric is tracked; the
                            // tracker call still runs, because finish only schedules teardown.
                            startEnrollment();
                            tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Secure Now"));
                        }
                    }, null);
            tag = SimpleActionDialogFragment.TAG;
        }

        // Each dialog type is shown under its own tag.
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Asks the user to confirm skipping. Yes logs the skip event and cancels the screen; No is
     * given no listener.
     */
    private void showWarningPrompt() {
        SimpleNoTitleActionDialogFragment dialog = SimpleNoTitleActionDialogFragment.newInstance(
                getResources().getString(R.string.pre_enrollment_skip_warning_message),
                getResources().getString(R.string.button_Yes),
                getResources().getString(R.string.button_No), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tracker.track(ommUtil.buildOMMMetricEvent("OMM: Pre-Enroll: Skip"));
                        dismiss();
                    }
                }, null);
        dialog.show(getSupportFragmentManager(), SimpleNoTitleActionDialogFragment.TAG);
    }

    /**
     * RESULT_OK tells the launching activity to go on with enrollment; this screen does not enroll
     * anything itself.
     */
    private void startEnrollment() {
        Log.i(TAG, "starting enrollment");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        showWarningPrompt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getApplication()).getComponent().inject(this);
        // Runs after injection because it uses tracker and ommUtil right away.
        initUI();
    }
}
