/*
 * Shows the passcode screen for enrollment, in one of two modes chosen by a boolean intent extra.
 * When the extra is true, it shows PasscodeCompliantFragment as a dialog, and that dialog finishes
 * the activity when it closes. Otherwise it shows a landing page that asks the user to set a
 * device passcode, a work passcode, or both; passcodePolicyUtil picks the display type, and the
 * wording follows from it. The main button opens the matching settings screen, while the dismiss
 * button and Back both open a confirmation dialog for skipping. Each onResume rechecks compliance
 * through deviceAdminHelper, finishing with RESULT_OK once the passcode complies and rebuilding
 * the page while it does not.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleMessageActionDialogFragment;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class PasscodeCompliantActivity extends AppCompatActivity {

    private static final String TAG = PasscodeCompliantActivity.class.getSimpleName();

    @Inject
    DeviceAdminHelper deviceAdminHelper;

    @Inject
    PasscodePolicyManager passcodePolicyManager;

    @Inject
    PasscodePolicyUtil passcodePolicyUtil;

    @Inject
    EnrollmentStateCollector enrollmentState;

    @Inject
    AfwManager afwManager;

    /**
     * Set only by setDisplayType inside initUI. It is read by setDisplayContent, by the settings
     * button listener and by showWarningPrompt, so it must be assigned before any of them runs.
     */
    private PasscodePolicyManager.PasscodeType displayType;

    /**
     * The order inside is required: the type must be set before the content switches on it, and
     * setDisplayContent calls setContentView, so the button lookups only find views after it.
     */
    private void initUI() {
        Log.d(TAG, "Initializing UI");
        // Initialize display type and content
        setDisplayType();
        setDisplayContent();

        // Initialize action buttons
        Button afwButton = (Button) findViewById(R.id.afw_set_device_passcode);
        // These lookups read the layout that setDisplayContent has just inflated.
        Button dismissButton = (Button) findViewById(R.id.dismiss_set_passcode);

        // If the layout was not properly inflated, end the activity
        if (afwButton == null || dismissButton == null) {
            Log.w(TAG, "Missing action buttons!");
            dismiss(false);
        }

        // Assign appropriate click handler for each button
        afwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only DEVICE_ONLY opens the device passcode settings. WORK_ONLY, DEVICE_AND_WORK
                // and any other type open the profile passcode settings.
                if (PasscodePolicyManager.PasscodeType.DEVICE_ONLY == displayType) {
                    deviceAdminHelper.openDevicePasscodeSettings();
                } else {
                    deviceAdminHelper.openProfilePasscodeSettings();
                }

            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarningPrompt();
            }
        });
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so no extras at all, or extras without
     * this key, both mean the not-compliant landing page.
     */
    private boolean isPasscodeComplianceFromIntent() {
        Bundle extrasBundle = getIntent().getExtras();
        boolean showPasscodeCompliantFragment = false;
        if (extrasBundle != null) {
            showPasscodeCompliantFragment = extrasBundle.getBoolean("KeyShowPasscodeCompliant");
        }
        return showPasscodeCompliantFragment;
    }

    /**
     * Each of the three known types sets its own image, title, description and button text. Any
     * other value falls to the default branch, which uses the device image with the native-safe
     * strings.
     */
    private void setDisplayContent() {
        setContentView(R.layout.activity_passcode_compliant_landing_page);
        ImageView warningImage = findViewById(R.id.afw_passcode_warning_image);
        TextView warningTitle = findViewById(R.id.afw_passcode_warning_title);
        TextView warningDescription = findViewById(R.id.afw_passcode_not_compliant);
        Button button = findViewById(R.id.afw_set_device_passcode);
        // Assign appropriate text
        switch (displayType) {
            case DEVICE_ONLY:
                warningImage.setImageResource(R.drawable.gra_device_password);
                warningTitle.setText(R.string.set_device_password_title);
                warningDescription.setText(R.string.set_device_password_description);
                button.setText(R.string.set_device_password_button);
                break;
            case WORK_ONLY:
                warningImage.setImageResource(R.drawable.gra_work_password);
                warningTitle.setText(R.string.set_work_password_title);
                warningDescription.setText(R.string.set_work_password_description);
                button.setText(R.string.set_work_password_button);
                break;
            case DEVICE_AND_WORK:
                warningImage.setImageResource(R.drawable.gra_both_password);
                warningTitle.setText(R.string.set_both_password_title);
                warningDescription.setText(R.string.set_both_password_description);
                button.setText(R.string.set_both_password_button);
                break;
            default:
                warningImage.setImageResource(R.drawable.gra_device_password);
                warningTitle.setText(R.string.set_device_native_safe_password_title);
                warningDescription.setText(R.string.set_device_native_safe_password_description);
                button.setText(R.string.set_device_native_safe_password_button);
        }
    }

    private void setDisplayType() {
        displayType = passcodePolicyUtil.getPolicyComplianceDisplayType();
    }

    /**
     * The title starts as the generic skip title and the body starts as the native-safe text. The
     * three known types replace only the body, and the default branch replaces only the title. For
     * example, WORK_ONLY gives the generic title with the work-password body.
     */
    private void showWarningPrompt() {
        String title = getResources().getString(R.string.skip_set_password_title);
        String body = getResources().getString(R.string.skip_set_device_native_safe_password_description);
        switch (displayType) {
            case DEVICE_ONLY:
                body = getResources().getString(R.string.skip_set_device_password_description);
                break;
            case WORK_ONLY:
                body = getResources().getString(R.string.skip_set_work_password_description);
                break;
            case DEVICE_AND_WORK:
                body = getResources().getString(R.string.skip_set_both_password_description);
                break;
            default:
                title = getResources().getString(R.string.skip_set_password_title_native_safe);
        }
        // The "Yes" button runs the listener below; "Cancel" gets a null listener, so it only
        // closes the dialog.
        SimpleMessageActionDialogFragment fragment = SimpleMessageActionDialogFragment.newInstance(
                title,
                body,
                getResources().getString(R.string.button_Yes),
                getResources().getString(R.string.button_Cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is set to RESULT_CANCELED and finish is requested before the
                        // non-compliance handling is triggered.
                        dismiss(false);

                        // Call util for passcode non compliance
                        passcodePolicyUtil.handlePasscodeComplianceNotification();
                    }
                },
                null
        );
        fragment.show(getSupportFragmentManager(), SimpleMessageActionDialogFragment.TAG);
    }

    /**
     * Back does not close the activity directly; it goes through the same skip confirmation as the
     * dismiss button.
     */
    @Override
    public void onBackPressed() {
        showWarningPrompt();
    }

    /**
     * The result code must be set before finish so the caller receives RESULT_OK for compliant and
     * RESULT_CANCELED otherwise.
     */
    private void dismiss(boolean passcodeCompliant) {
        int resultCode = RESULT_CANCELED;
        if (passcodeCompliant) {
            Log.i(TAG, "Passcode updated");
            resultCode = RESULT_OK;
        } else {
            Log.i(TAG, "cancelling passcode setup");
        }

        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getApplicationContext()).getComponent().inject(this);
        // In the compliant mode no landing page is built. The dialog uses the framework fragment
        // manager, and its onDismiss finishes this activity unless the activity is only changing
        // configuration.
        if (isPasscodeComplianceFromIntent()) {
            Log.d(TAG, "Passcode is compliant. Showing work apps available fragment");
            PasscodeCompliantFragment passcodeCompliantFragment = new PasscodeCompliantFragment();
            passcodeCompliantFragment.show(getFragmentManager(), PasscodeCompliantFragment.TAG);
        } else {
            Log.d(TAG, "Passcode is not compliant.");

            // In a work profile, afwManager.hideNonOktaApps is called before the not-compliant
            // page is shown.
            if (enrollmentState.isWorkProfile()) {
                afwManager.hideNonOktaApps();
            }
            initUI();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes isPasscodeComplianceFromIntent in the next onResume
        // read the new extras; without it, getIntent would keep returning the launch intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again on each return from the settings screen. With the
        // flag false and a compliant passcode, it finishes with RESULT_OK. With the flag true and
        // a compliant passcode, it does nothing and the dialog handles the exit. With a
        // non-compliant passcode, it rebuilds the page with the current display type.
        if (!isPasscodeComplianceFromIntent() && deviceAdminHelper.isPasscodeCompliant()) {
            dismiss(true);
        } else if (!deviceAdminHelper.isPasscodeCompliant()) {
            initUI();
        }
    }
}
