/*
 * Verifies the user with either a fingerprint-decrypted token or a PIN, switching the screen
 * between the two modes and handing the outcome to subclasses through userVerified and
 * tooManyAttempts. On each onResume, rxFingerprintUtil reports the fingerprint state, and
 * setupFingerprint or setupPIN is called to match. setupFingerprint subscribes to a decryption of
 * the stored token and, on success, passes the decrypted value to userVerified once the touch
 * animation has finished playing. PIN entries arrive in pinEntered and are checked by
 * pinManager.checkPIN, whose callback reports a correct PIN, an incorrect PIN or too many
 * attempts. activeVerificationMethod records which mode is shown, and fingerprintDisposable holds
 * the live decryption subscription.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrotia.rxfingerprint.EncryptionMethod;
import com.zenrotia.rxfingerprint.data.FingerprintAuthenticationException;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PINVerificationCallback;
import com.okta.android.mobile.oktamobile.framework.exceptions.TooManyRetriesException;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleActionDialogFragment;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.common.utilities.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import javax.crypto.IllegalBlockSizeException;
import javax.inject.Inject;

/**
 * This is the base activity for verifying a user, subclasses need to implement the validation of
 * successful validation in the
 * {@link BaseVerifyUserActivity#userVerified(UserVerificationMethod, String)}, and
 * {@link BaseVerifyUserActivity#tooManyAttempts()} which are respectively called when there is a
 * successful authentication or too many attempts.
 */
public abstract class BaseVerifyUserActivity
        extends PinActivity {

    @SuppressWarnings("unused")
    private static final String TAG = BaseVerifyUserActivity.class.getSimpleName();

    /**
     * The mode currently on screen; it is null until the first setup call, and
     * getActiveVerificationMethod treats null as PIN.
     */
    private UserVerificationMethod activeVerificationMethod;

    @Inject
    RxFingerprintUtil rxFingerprintUtil;

    @Inject
    TouchSettingStorage touchSettingStorage;

    @Inject
    PinSettingsStorage pinSettingsStorage;

    @Inject
    EncryptedTokenStorage encryptedTokenStorage;

    /**
     * Starts as an already-empty disposable, so onStop, the option button and setupFingerprint can
     * call dispose() before any decryption has been subscribed.
     */
    private Disposable fingerprintDisposable = Disposables.empty();
    /**
     * Holds the PIN hash after a correct check, but it is assigned only after userVerified
     * returns, so inside userVerified it still holds the previous value.
     */
    public String pin;

    public BaseVerifyUserActivity() {
        super();
    }

    /**
     * Dispose of any resources used for fingerprint.
     */
    protected void disposeOfFingerprintResources() {
        // Cancels the running fingerprint decryption, if any; DTPinActivity calls this from
        // userVerified so that no further fingerprint result arrives after success.
        fingerprintDisposable.dispose();
    }

    /**
     * Handles errors from fingerprint decryption, such as an invalidated key or a sensor failure.
     */
    private void handleFPDecryptThrowable(Throwable throwable) {
        // The branches are tested in order. A key that rxFingerprintUtil reports as invalidated,
        // or an IllegalBlockSizeException, turns the fingerprint setting off and clears the stored
        // fingerprint token, so the user must set fingerprint up again. A
        // FingerprintAuthenticationException only falls back to PIN, and any other error falls
        // back with a generic failure message. Every branch ends on the PIN view with the option
        // button hidden.
        if (rxFingerprintUtil.keyInvalidated(throwable) || throwable instanceof IllegalBlockSizeException) {
            Log.e(TAG, "Touch ID key in KeyStore invalidated via change of lock screen password type or change of"
                    + " fingerprints. Re-encryption needed", throwable);
            touchSettingStorage.set(false);
            encryptedTokenStorage.clearFP();
            switchToPinViewWithError(getResources().getString(R.string.touch_id_key_invalidated));
        } else if (throwable instanceof FingerprintAuthenticationException) {
            Log.w(TAG, "Finger print verification failure", throwable);
            switchToPinViewWithError(getResources().getString(R.string.touch_id_sensor_disabled));
        } else {
            Log.e(TAG, "Finger print decryption error", throwable);
            switchToPinViewWithError(getResources().getString(R.string.touch_id_failure));
        }
    }

    public UserVerificationMethod getActiveVerificationMethod() {
        // Lazily defaults to PIN, so a caller that runs before any setup method, such as the
        // option button, treats the screen as being in PIN mode.
        if (activeVerificationMethod == null) {
            activeVerificationMethod = UserVerificationMethod.PIN;
        }

        return activeVerificationMethod;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toggle listener is installed once here, while the mode itself is chosen later, in
        // onResume, through setupVerificationUI.
        setVerificationOptionListener();
        signInTitle.setVisibility(View.GONE);
        // The lock view expects exactly as many digits as the stored PIN; for example, a stored
        // length of 4 makes the fourth digit complete the entry.
        pinlockView.setPinLength(pinSettingsStorage.getStoredPinLength());
    }

    /**
     * Reset the PIN UI to it default.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clears any partly entered digits when the screen leaves the foreground, so they are not
        // shown again on return.
        pinlockView.resetPinLockView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fingerprint state is read again on every resume, so a change to enrolled fingerprints or
        // to the stored token made while away is picked up here.
        setupVerificationUI();
        // The flag is a Boolean that may be null, and null counts as off; setupPIN has already
        // made the same call under the same flag when the mode is PIN.
        if (omSecuritySettingsFlag != null && omSecuritySettingsFlag) {
            if (getActiveVerificationMethod() == UserVerificationMethod.PIN) {
                showUpdatedVerifyPinUi();
            }

        }
    }

    @Override
    protected void onStop() {
        // Disposing before super.onStop means no decryption callback can reach a screen that is no
        // longer visible.
        fingerprintDisposable.dispose();
        super.onStop();
    }

    /**
     * Final, so subclasses cannot change how PIN entries are checked and only receive the outcome.
     * A TooManyRetriesException thrown directly by checkPIN is mapped to the same tooManyAttempts
     * as the callback path.
     */
    @Override
    public final void pinEntered(String pinHash) {
        try {
            pinManager.checkPIN(pinHash, new PINVerificationCallback() {
                @Override
                public void onPINVerificationCorrect(String pinHash, String pinHashHmac) {
                    // The subclass receives the HMAC produced by the check, not the entered hash,
                    // which matches the fingerprint path passing its decrypted value in the same
                    // argument.
                    userVerified(UserVerificationMethod.PIN, pinHashHmac);
                    pin = pinHash;
                }

                @Override
                public void onPINVerificationIncorrect() {
                    Log.w(TAG, "Incorrect pin entered");
                    // On a wrong PIN, the progress dialog is dismissed, an error is shown, the
                    // digits are cleared and the phone shakes; the PIN mode stays active.
                    dismissCustomProgressDialogue();
                    notificationUtil.showErrorNotification(getResources().getString(R.string.pin_incorrect));
                    pinlockView.resetPinLockView();
                    shakePhone();
                }

                @Override
                public void tooManyAttempts() {
                    BaseVerifyUserActivity.this.tooManyAttempts();
                }
            });
        } catch (TooManyRetriesException ex) {
            tooManyAttempts();
        }
    }

    /**
     * Called when the user successfully verified themselves.
     * @param userVerificationMethod the method used to verify the user
     * @param hmac the value obtained from the verification
     */
    protected abstract void userVerified(UserVerificationMethod userVerificationMethod, String hmac);

    /**
     * Called when there has been too many failed attempt to validate the user
     */
    protected abstract void tooManyAttempts();

    /**
     * Reset the UI to its default state
     * @param error an error message to display
     */
    protected void resetViews(final String error) {
        // Posted as a job through uiJobHandler instead of being run in place. It rebuilds
        // whichever mode is active. For fingerprint, it first rewinds the animation to frame 0 and
        // then starts a new decryption through setupFingerprint. It then clears progress and
        // digits. A null or empty error shows no notification.
        Job job = new Job(new Runnable() {
            @Override
            public void run() {
                if (getActiveVerificationMethod() == UserVerificationMethod.PIN) {
                    setupPIN();
                } else {
                    touchAnimation.stop();
                    touchAnimation.selectDrawable(0);
                    setupFingerprint();
                }

                dismissCustomProgressDialogue();
                pinlockView.resetPinLockView();
                if (!TextUtils.isEmpty(error)) {
                    notificationUtil.showErrorNotification(error);
                }
            }
        });
        uiJobHandler.runJob(job);
    }

    /**
     * Setup the UI to support authenticate user via Fingerprint
     */
    protected void setupFingerprint() {
        // Besides switching the views, each call replaces the icon tap listener and starts a new
        // decryption subscription.
        activeVerificationMethod = UserVerificationMethod.FINGERPRINT;

        touchIconView.setVisibility(View.VISIBLE);
        pinlockView.setVisibility(View.GONE);
        indicatorDots.setVisibility(View.GONE);
        inputField.setVisibility(View.GONE);
        inlineDeleteButton.setVisibility(View.GONE);
        inlineDeleteButton.setShowSeparateDeleteButton(false);
        touchTitle.setVisibility(View.VISIBLE);
        verifyTitle.setVisibility(View.GONE);

        hideSimplePinHelpText();

        verificationOptionButton.setText(getResources().getString(R.string.use_pin));

        showToastIfUserTapFPIcon(getResources().getString(R.string.toast_when_user_tap_FP_icon));

        // The Handler is bound to the calling thread. totalDuration is the frame count times the
        // first frame's duration; for example, 12 frames of 50 ms give 600 ms, which assumes every
        // frame lasts as long as frame 0.
        final Handler handler = new Handler();
        final int totalDuration = touchAnimation.getNumberOfFrames() * touchAnimation.getDuration(0);

        String encryptedToken = encryptedTokenStorage.getTokenFP();
        // The previous subscription is disposed before a new one starts, so only one decryption is
        // listening at a time, even if setupFingerprint runs repeatedly.
        fingerprintDisposable.dispose();
        // Decrypts the stored token with RSA under a fixed key alias. On FAILED, the animation
        // plays once and rewinds while the subscription keeps listening for another attempt. On
        // HELP, only a message is shown. On AUTHENTICATED, userVerified is called after
        // totalDuration so the animation completes first. Any other result is ignored, and errors
        // go to handleFPDecryptThrowable.
        fingerprintDisposable = rxFingerprintUtil.decrypt(
                EncryptionMethod.RSA,
                this,
                "tokenAlias_fingerprint",
                encryptedToken)
                .subscribe(
                        fingerprintDecryptionResult -> {
                            switch (fingerprintDecryptionResult.getResult()) {
                                case FAILED:
                                    notificationUtil.showErrorNotification(
                                            getResources().getString(R.string.touch_id_failure));

                                    touchAnimation.start();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            touchAnimation.stop();
                                            touchAnimation.selectDrawable(0);
                                        }
                                    }, totalDuration);
                                    break;
                                case HELP:
                                    notificationUtil.showErrorNotification(
                                            getResources().getString(R.string.touch_id_help));
                                    break;
                                case AUTHENTICATED:
                                    touchAnimation.start();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The decrypted token is passed in the hmac argument,
                                            // just as the PIN path passes pinHashHmac.
                                            String hmac = fingerprintDecryptionResult.getDecrypted();
                                            userVerified(UserVerificationMethod.FINGERPRINT, hmac);
                                        }
                                    }, totalDuration);
                                    break;
                                default:
                            }
                        },
                        throwable -> handleFPDecryptThrowable(throwable)
                );
    }

    /**
     * This method is for setting up the UI for PIN
     */
    protected void setupPIN() {
        // Does not cancel a running fingerprint decryption itself; the option button disposes it
        // before calling this.
        activeVerificationMethod = UserVerificationMethod.PIN;

        touchIconView.setVisibility(View.GONE);
        pinlockView.setVisibility(View.VISIBLE);
        indicatorDots.setVisibility(View.VISIBLE);
        verifyTitle.setVisibility(View.VISIBLE);
        touchTitle.setVisibility(View.GONE);
        verificationOptionButton.setText(getResources().getString(R.string.use_fingerprint));

        if (omSecuritySettingsFlag != null && omSecuritySettingsFlag) {
            showUpdatedVerifyPinUi();
        }
    }

    /**
     * Shows/hides useless views based on wether the phone supports FP verification or not.
     */
    public void setupVerificationUI() {
        // The fingerprint state decides both the mode and whether the option to switch is offered
        // at all.
        RxFingerprintUtil.FingerprintState fingerprintVerificationState = rxFingerprintUtil.getFPVerificationState(this);
        switch (fingerprintVerificationState) {
            case FP_VERIFICATION_CAPABLE:
                activeVerificationMethod = UserVerificationMethod.FINGERPRINT;
                changeVerificationOptionVisibility(View.VISIBLE);
                setupFingerprint();
                break;
            // Both lost states show the prompt and disable the fingerprint setting, then fall
            // through into default, so they end in PIN mode with the option hidden. Any other
            // state goes straight to PIN.
            case LOST_TOKEN:
            case LOST_FINGERPRINT:
                Log.i(TAG, "Fingerprint setting removed or Fingerprint encrypted token is lost. " +
                        "User needs to set it up again");
                showFPLostInfoPrompt();
                touchSettingStorage.set(false);
            default:
                activeVerificationMethod = UserVerificationMethod.PIN;
                changeVerificationOptionVisibility(View.GONE);
                setupPIN();
                break;
        }
        // The progress dialog is dismissed whichever branch ran.
        dismissCustomProgressDialogue();
    }

    /**
     * A hook that DTPinActivity overrides to change only the button instead of the whole
     * container.
     */
    protected void changeVerificationOptionVisibility(int visibility) {
        verificationOptionContainer.setVisibility(visibility);
    }

    /**
     * Hides the option as well, so the user cannot switch back to fingerprint until the next
     * onResume evaluates the state again.
     */
    private void switchToPinViewWithError(String error) {
        notificationUtil.showErrorNotification(error);
        changeVerificationOptionVisibility(View.GONE);

        activeVerificationMethod = UserVerificationMethod.PIN;
        setupPIN();
    }

    private void setVerificationOptionListener() {
        // Toggles modes. From PIN, it clears the digits and starts fingerprint; from fingerprint,
        // it cancels the decryption before showing PIN.
        verificationOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActiveVerificationMethod() == UserVerificationMethod.PIN) {
                    pinlockView.resetPinLockView();
                    setupFingerprint();
                } else {
                    fingerprintDisposable.dispose();
                    setupPIN();
                }
            }
        });
    }

    private void showFPLostInfoPrompt() {
        // A one-button information dialog: the decline button is hidden and OK only dismisses it.
        final SimpleActionDialogFragment dialog = SimpleActionDialogFragment.newInstance(
                getResources().getString(R.string.fingerprint_lost_title),
                        getResources().getString(R.string.fingerprint_lost_message),
                                getResources().getString(R.string.button_OK),
                                        null, null, null);

        dialog.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, null);

        dialog.setDeclineButtonVisibility(View.GONE);
        dialog.show(getSupportFragmentManager(), SimpleActionDialogFragment.TAG);
    }

    private void showToastIfUserTapFPIcon(final String toastMessage) {
        // Each tap inflates the custom toast layout and shows it for the long duration at the top,
        // offset by 180 dp converted to pixels; for example, at density 2.0 the offset is 360 px.
        touchIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.widget_toast,
                        (ViewGroup) findViewById(R.id.custom_toast_container));

                TextView text = layout.findViewById(R.id.toast_text);
                text.setText(toastMessage);

                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                                getResources().getDisplayMetrics()));
                toast.show();
            }
        });
    }

    public enum UserVerificationMethod {
        PIN, FINGERPRINT
    }

    /**
     * Called from onResume and setupPIN only when the security settings flag is true;
     * DTPinActivity extends it with a metric and help text.
     */
    public void showUpdatedVerifyPinUi() {
        // PIN bubbles are shown for PINs of up to 6 digits, an input field otherwise;
        // the help text margins are adjusted to match.
        updateMarginsOnPinHelpText();

        if (pinSettingsStorage.getStoredPinLength() <= 6) {
            showPinBubbleUi();
        } else {
            showInputFieldUi();
        }
    }

    /**
     * Sets the bottom margin of the verification title in DP, depending on whether the stored PIN
     * length is at most 6.
     */
    protected void updateMarginsOnPinHelpText() {
        // The margin is converted to pixels and then truncated by the int cast; for example, 6 dp
        // at density 2.75 is 16.5, which becomes 16 px. The params are changed in place without
        // calling setLayoutParams, so the new margin applies when the view is next laid out.
        float layoutMargin;
        if (pinSettingsStorage.getStoredPinLength() <= 6) {
            layoutMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6, getResources().getDisplayMetrics());
        } else {
            layoutMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2, getResources().getDisplayMetrics());
        }
        LinearLayoutCompat.LayoutParams params =
                (LinearLayoutCompat.LayoutParams) verifyTitle.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int)layoutMargin);
    }
}
