/*
 * Runs two-step PIN creation. The first entry, optionally checked against simple-pattern rules, is
 * kept in newPin; the second must match it. A match goes to PinConfigurationManager, which answers
 * through onNewPinConfigured only while this activity is resumed, because the listener is added in
 * onResume and removed in onPause. Fingerprint eligibility then chooses TouchActivity or the main
 * tabs. Each mismatch is counted in PINRetriesStorage, and reaching zero retries signs the user
 * out.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.NewPinConfiguredCallback;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.PinConfigurationManager;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.utilities.PinVerificationUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.token.ApiToken;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class NewPinActivity extends PinActivity implements NewPinConfiguredCallback {
    private static final String TAG = NewPinActivity.class.getSimpleName();

    @Inject
    PinVerificationUtil pinVerificationUtil;
    @Inject
    PinConfigurationManager pinConfigurationManager;
    @Inject
    PINRetriesStorage pinRetriesStorage;
    @Inject
    PinSettingsStorage pinSettingsStorage;
    @Inject
    RxFingerprintUtil rxFingerprintUtil;
    @Inject
    TouchSettingStorage touchSettingStorage;
    @Inject
    CachedApiTokenStorage cachedApiTokenStorage;
    @Inject
    EncryptedTokenStorage encryptedTokenStorage;

    /**
     * Stays null until a first entry is accepted; pinEntered uses null to tell a first entry from
     * a confirmation.
     */
    private String newPin;
    /**
     * Read from the launching intent and forwarded unchanged to whichever screen comes next.
     */
    private boolean recoveryStateFromPinActivity;
    /**
     * Makes confirmPinEntered drop a call that arrives while another confirmation is still being
     * handled.
     */
    private AtomicBoolean isConfirmingPin = new AtomicBoolean(false);

    /**
     * True if any one of the three pattern checks matches with a run of 3. It only records the
     * result and never blocks the PIN.
     */
    private boolean isSimplePin(String pin) {
        return pinVerificationUtil.isRepeatingPin(pin, 3)
                || pinVerificationUtil.isAscendingPin(pin, 3)
                || pinVerificationUtil.isDescendingPin(pin, 3);
    }

    private void onFingerprintAllowed() {
        Log.d(TAG, "Fingerprint allowed. Moving to Touch Activity");
        final Intent intent = new Intent(this, TouchActivity.class);
        intent.putExtra("okta.intent.badState.recovery", recoveryStateFromPinActivity);
        // If no API token is cached but an encrypted one exists, it is decrypted with the
        // just-confirmed PIN and cached, so TouchActivity can use it.
        if(!cachedApiTokenStorage.hasToken() && !TextUtils.isEmpty(newPin) && encryptedTokenStorage.hasToken() ) {
            ApiToken token = encryptedTokenStorage.getToken(newPin);
            cachedApiTokenStorage.setToken(token);
        }

        // TouchActivity is opened only when a cached token is available; otherwise the flow falls
        // back to the main tabs.
        if(cachedApiTokenStorage.hasToken()) {
            Log.i(TAG, "CachedApiTokenStorage instance with api token: " + cachedApiTokenStorage.toString());
            intent.putExtra("parent_class_activity", TAG);
            intent.putExtra("cachedapitoken_storage_instance", cachedApiTokenStorage.toString());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else {
            onFingerprintDisallowed();
        }
    }

    private void onFingerprintDisallowed() {
        Log.d(TAG, "Fingerprint not allowed. Moving to MainTabs");
        Intent openMainTab = MainTabHostActivity.createIntent(this);
        openMainTab.putExtra("okta.intent.badState.recovery", recoveryStateFromPinActivity);
        startActivity(openMainTab);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void onIncorrectPINSignOutRequested() {
        Log.i(TAG, "Too many invalid pin attempts made");
        // The progress dialog is dismissed before signing out, so it does not stay on screen
        // during the sign-out.
        dismissCustomProgressDialogue();
        signedInManager.signOut(getString(R.string.pin_too_many_attempts), this);
    }

    @Override
    protected void inject(OktaComponent oktaComponent) {
        oktaComponent.inject(this);
    }

    @Override
    public boolean isUnauthorizedLockoutApplicable() {
        return false;
    }

    public void confirmPinEntered(String pin) {
        // If a confirmation is already in progress, this call returns without checking the PIN.
        if (isConfirmingPin.get()) {
            return;
        }

        isConfirmingPin.set(true);

        if (pin.equals(newPin)) {
            confirmPinEnteredCorrectly(pin);
        } else {
            confirmPinEnteredIncorrectly();
        }

        isConfirmingPin.set(false);
    }

    public void newPinEntered(String newPin) {
        this.newPin = newPin;
        // Clears the entered digits and the failed-attempt count, so confirmation starts with all
        // retries, then animates the label to its confirm text.
        pinlockView.resetPinLockView();
        pinRetriesStorage.resetFailedAttempt();
        setPinLabelConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recoveryStateFromPinActivity = getIntent().getBooleanExtra("okta.intent.badState.recovery", false);
        // With no extras, for example when MFAActivity failed to fetch PIN settings, the PIN
        // length defaults to 4 and simple PINs are allowed, so shouldVerifySimplePin is false.
        this.pinLength = getIntent().getIntExtra("PIN_LENGTH", 4);
        shouldVerifySimplePin = !getIntent().getBooleanExtra("ALLOW_SIMPLE_PIN", true);
        showForgotPINButton();
        orgLogoView.setVisibility(View.GONE);
        signInTitle.setVisibility(View.VISIBLE);
        verifyTitle.setVisibility(View.GONE);
        pinlockView.setPinLength(pinLength);
        if (shouldVerifySimplePin) {
            showSimplePinHelpText(getString(R.string.pin_simple_help_text, 3));
        }
    }

    @Override
    public void onNewPinConfigured() {
        checkFingerprintAllowed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; while paused, onNewPinConfigured is not
        // delivered.
        pinConfigurationManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.omSecuritySettingsFlag != null && this.omSecuritySettingsFlag) {
            showUpdatedNewPinActivityUi();
        }
        pinConfigurationManager.registerListener(this);
    }

    private void verifyNewPinMeetsRequirements(String pin) {
        // Checks run in the order repeating, ascending, descending, and only the first match is
        // reported. A rejected PIN is not stored, so the next entry still counts as a first entry.
        if (pinVerificationUtil.isRepeatingPin(pin, 3)) {
            showSimplePinErrorNotification(getResources().getString(R.string.pin_is_repeating));
        } else if (pinVerificationUtil.isAscendingPin(pin, 3)) {
            showSimplePinErrorNotification(getResources().getString(R.string.pin_is_ascending));
        } else if (pinVerificationUtil.isDescendingPin(pin, 3)) {
            showSimplePinErrorNotification(getResources().getString(R.string.pin_is_descending));
        } else {
            newPinEntered(pin);
        }
    }

    public void checkFingerprintAllowed() {
        // Either the device must not be eligible or the SKIP_FINGERPRINT_SETUP extra must be set
        // for the flow to go straight to the main tabs.
        if (rxFingerprintUtil.isEligibleForFPVerification(this)
                && !getIntent().getBooleanExtra("SKIP_FINGERPRINT_SETUP", false)) {
            onFingerprintAllowed();
        } else {
            onFingerprintDisallowed();
        }
    }

    public void confirmPinEnteredCorrectly(String pin) {
        // The PIN is handed to PinConfigurationManager, and completion arrives later through
        // onNewPinConfigured. Its length is stored as is, so a 6-digit PIN records 6 even when the
        // configured length differs.
        pinConfigurationManager.setupNewPin(pin);
        pinRetriesStorage.resetFailedAttempt();
        pinSettingsStorage.setIsStoredPinSimple(isSimplePin(pin));
        pinSettingsStorage.setStoredPinLength(pin.length());
    }

    public void confirmPinEnteredIncorrectly() {
        // newPin is left unchanged, so the next entry is another confirmation attempt, not a new
        // PIN.
        pinlockView.resetPinLockView();
        pinRetriesStorage.increaseFailedAttempts();
        // The retry count is checked right after it is increased, so sign-out happens on the
        // attempt that uses up the last retry.
        if (pinRetriesStorage.getRemainingRetries() == 0) {
            onIncorrectPINSignOutRequested();
        }
        showPinDidNotMatchError();
    }

    /**
     * Fades out the title, and the help text if shown. When that animation starts, the listener
     * plays the same animation on the dots, input field and delete button. When it ends, the new
     * title text is set and the fade-in plays on the title, dots and input field. The help text is
     * shown or hidden according to showHelpText, but only while simple-PIN rules are on.
     */
    public void pinAnimate(final String pinLabelText, final boolean showHelpText) {
        final Animation pinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_fade_out);
        final Context context = this;

        pinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                indicatorDots.startAnimation(pinAnimation);
                inputField.startAnimation(pinAnimation);
                inlineDeleteButton.startAnimation(pinAnimation);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                final Animation withPinAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_fade_in);
                signInTitle.setText(pinLabelText);
                signInTitle.startAnimation(withPinAnimation);
                indicatorDots.startAnimation(withPinAnimation);
                inputField.startAnimation(withPinAnimation);
                if (shouldVerifySimplePin != null && shouldVerifySimplePin) {
                    if (showHelpText) {
                        showSimplePinHelpText(getString(R.string.pin_simple_help_text, 3));
                    } else {
                        hideSimplePinHelpText();
                    }
                    if (simplePinHelpText.getVisibility() == View.VISIBLE) {
                        simplePinHelpText.startAnimation(withPinAnimation);
                    }
                }
            }
        });
        signInTitle.startAnimation(pinAnimation);
        if (shouldVerifySimplePin != null && shouldVerifySimplePin && simplePinHelpText.getVisibility() == View.VISIBLE) {
            simplePinHelpText.startAnimation(pinAnimation);
        }
    }

    @Override
    protected void pinEntered(final String pin) {
        // shouldVerifySimplePin is a nullable Boolean, so it is compared against null before
        // unboxing.
        if (newPin == null) {
            if (shouldVerifySimplePin != null && shouldVerifySimplePin) {
                verifyNewPinMeetsRequirements(pin);
            } else {
                newPinEntered(pin);
            }
        } else {
            confirmPinEntered(pin);
        }
    }

    public void setPinLabelConfirm() {
        // When the security-settings flag is set, the confirm label includes the PIN length.
        // Passing false hides the simple-PIN help text during confirmation.
        pinAnimate((omSecuritySettingsFlag != null && omSecuritySettingsFlag)
                        ? getResources().getString(R.string.pin_confirm_generic, pinLength)
                        : getResources().getString(R.string.pin_confirm),
                false);
    }

    public void showPinDidNotMatchError() {
        notificationUtil.showErrorNotification(getResources().getString(R.string.pin_no_match));
    }

    public void showUpdatedNewPinActivityUi() {
        showInputFieldUi();
    }
}
