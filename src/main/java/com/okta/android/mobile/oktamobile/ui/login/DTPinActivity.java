/*
 * Device-trust consent screen built on the fingerprint-or-PIN verification. After the base
 * onResume picks a mode, setupUI shows a decline button and consent texts. A successful
 * verification signals consent as true and closes the screen. Declining signals false and closes
 * the screen. Too many attempts signal false and sign the user out. Each mode setup and each
 * decline tap records a metric event built by deviceTrustUtil and sent through metricTracker.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.view.View;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.utilities.AnimationHelper;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.lib.android.common.metrics.MetricEvent;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * If a device doesn't support FingerPrint or the user decides they don't want to use it then they
 * should see a PIN screen. Otherwise, they will see a fingerprint screen and they will only see PIN
 * as a last resort.
 *
 * This Activity uses {@link BaseVerifyUserActivity} to get the state of the Fingerprint and handle
 * FingerPrint verification. If User is not to able to authenticated using Fingerprint then he/she
 * will be prompted for his/her PIN.
 */
public class DTPinActivity extends BaseVerifyUserActivity {

    @SuppressWarnings("unused")
    private static final String TAG = DTPinActivity.class.getSimpleName();

    @Inject
    PINRetriesStorage pinRetriesStorage;

    @Inject
    PinLockoutUtility pinLockoutUtility;

    @Inject
    AnimationHelper animationHelper;

    @Inject
    DeviceTrustUtil deviceTrustUtil;

    @Inject
    DTPasswordlessManager dtPasswordlessManager;

    @Inject
    MetricTracker metricTracker;

    /**
     * This method updates UI's properties.
     */
    private void setupUI() {
        // Tapping decline records a metric and then signals refusal, the same way declineAttempt
        // does.
        dtDeclineButton.setVisibility(View.VISIBLE);
        dtDeclineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "User declined the DT challenge");
                MetricEvent metricEvent = deviceTrustUtil.buildMetricEvent("Decline Button Tap");
                metricTracker.track(metricEvent);
                declineAttempt();
            }
        });

        // The container is always made visible; hiding the option goes through the override below,
        // which only ever touches the button.
        verificationOptionContainer.setVisibility(View.VISIBLE);
        signOutLayout.setVisibility(View.INVISIBLE);
        orgLogoView.setVisibility(View.INVISIBLE);
        // Both titles are replaced on every resume, after the base setup has run.
        verifyTitle.setText(getResources().getText(R.string.dt_consent_pin_title));
        touchTitle.setText(R.string.dt_consent_verification_help_text_fp);

        updateMarginsOnPinHelpText();
    }

    @Override
    protected void changeVerificationOptionVisibility(int visibility) {
        // GONE becomes INVISIBLE so the button keeps its space; for example, when the base
        // setupVerificationUI finds no fingerprint and passes GONE, the button becomes INVISIBLE,
        // while VISIBLE passes through unchanged.
        if (visibility == View.GONE) {
            visibility = View.INVISIBLE;
        }
        verificationOptionButton.setVisibility(visibility);
    }

    @Override
    protected void inject(OktaComponent oktaComponent) {
        oktaComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the visibility and texts set here take precedence over
        // those from setupVerificationUI.
        setupUI();
    }

    @Override
    protected void setupFingerprint() {
        // The event is tracked after the base setup, once per call, so each tap on the option
        // button that selects fingerprint adds one event.
        super.setupFingerprint();
        Log.i(TAG, "Showing fingerprint UI");
        final MetricEvent metricEvent = deviceTrustUtil.buildMetricEvent("Approve App Access Touch Sensor");
        metricTracker.track(metricEvent);
    }

    @Override
    protected void setupPIN() {
        // When the security settings flag is true, super.setupPIN already runs the override of
        // showUpdatedVerifyPinUi, so this event and help text are applied once from there and once
        // here.
        super.setupPIN();
        Log.i(TAG, "Showing base PIN UI");
        final MetricEvent metricEvent = deviceTrustUtil.buildMetricEvent("Approve App Access PIN");
        metricTracker.track(metricEvent);
        showSimplePinHelpText(getResources().getText(R.string.dt_consent_verification_help_text_pin).toString());
    }

    @Override
    public void showUpdatedVerifyPinUi() {
        super.showUpdatedVerifyPinUi();
        Log.i(TAG, "Showing new PIN UI");
        final MetricEvent metricEvent = deviceTrustUtil.buildMetricEvent("Approve App Access PIN");
        metricTracker.track(metricEvent);
        showSimplePinHelpText(getResources().getText(R.string.dt_consent_verification_help_text_pin).toString());
    }

    @Override
    protected void tooManyAttempts() {
        Log.i(TAG, "User failed the user presence test");
        // Refusal is signalled before sign-out, with a message that explains the cause.
        dtPasswordlessManager.signalUserConsentResult(false);
        signedInManager.signOut(getString(R.string.dt_consent_too_many_attempts), this);
    }

    @Override
    protected void userVerified(UserVerificationMethod userVerificationMethod, String hmac) {
        Log.i(TAG, "Successfully verified user presence with " + userVerificationMethod.name());
        // The fingerprint subscription is disposed before consent is signalled, so a later
        // fingerprint result cannot call userVerified again.
        disposeOfFingerprintResources();
        final MetricEvent metricEvent = deviceTrustUtil.buildMetricEvent("Close Okta Mobile");
        metricTracker.track(metricEvent);
        Log.d(TAG, "About to signal result to future listener");
        dtPasswordlessManager.signalUserConsentResult(true);

        closeActivity();
    }

    private void closeActivity() {
        try {
            // Returns through the back action; if that throws a NullPointerException, the screen
            // falls back to finish().
            super.onBackPressed();
        } catch (NullPointerException e) {
            Log.e(TAG, "NPE while trying to return to previous app", e);
            finish();
        }

    }

    private void declineAttempt() {
        // Uses the same closing path as success, but signals refusal.
        dtPasswordlessManager.signalUserConsentResult(false);
        closeActivity();
    }
}
