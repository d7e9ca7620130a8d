/*
 * PIN entry screen that, once userVerified reports a verified PIN, asks pinManager to check the
 * session and then routes on the PinCallback result. Success moves on to enrollment or the main
 * tabs, and an MFA request moves to MFAActivity. A re-auth demand or too many attempts signs the
 * user out, and a timeout or MFA error resets the views with a message. The listener is registered
 * in onResume and removed in onPause, so callbacks arrive only while the activity is in the
 * foreground. startedByEnrollment, fixed in onCreate, decides both the next screen and whether
 * encrypted credentials from the intent are cached with the PIN.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PinCallback;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

/**
 * Allows the user to enter their pin.
 */
public class VerifyPinActivity extends BaseVerifyUserActivity implements PinCallback {

    private static final String TAG = "VerifyPinActivity";

    @Inject
    AuthManager authManager;

    @Inject
    DelAuthCredsCacheManager delAuthCredsCacheManager;

    @Inject
    PlayServices playServices;

    @Inject
    ProfileInflationStorage profileInflationStorage;

    @Inject
    SignedInManager signedInManager;

    /**
     * True when the triggered_by_enrollment extra is set or the AfW profile is inflating; read by
     * onSuccess and onMFARequested.
     */
    private boolean startedByEnrollment;

    /**
     * True if the user should be taken to the settings screen after the pin is verified.
     */
    private boolean takeMeToSettings = false;

    /**
     * Checks whether Google Play Services is available on the device, and if not, prompts the user to update.
     */
    private void checkPlayServicesVersion() {
        // Google play enabled?
        if (!playServices.isConnected(this)) {
            // Cancelling the update prompt is only logged; the screen keeps working and the check
            // runs again on the next onResume.
            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialogInterface) {
                    Log.w(TAG, "User rejected play services update prompt");
                }
            };
            playServices.promptForServicesUpdate(this, onCancelListener);
        }
    }

    /**
     * Returns an Intent that can be used to start VerifyPinActivity for the AfW enrollment flow.
     *
     * @param context the context for this intent
     * @param extras any extras to add to the Intent
     * @return the Intent
     */
    public static Intent createForEnrollment(Context context, Bundle extras) {
        Intent verifyPinIntent = new Intent(context, VerifyPinActivity.class);
        // The enrollment flag is put first and the caller's extras are merged after it, so an
        // extras bundle carrying triggered_by_enrollment false would override it.
        Bundle verifyPinIntentExtras = new Bundle();
        verifyPinIntentExtras.putBoolean("triggered_by_enrollment", true);
        if (extras != null) {
            verifyPinIntentExtras.putAll(extras);
        }
        verifyPinIntent.putExtras(verifyPinIntentExtras);
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
        // activity.
        verifyPinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i(TAG, "Starting pin activity post profile inflation");
        return verifyPinIntent;
    }

    /**
     * Stores the delauth creds from the personal profile using the passed in pin.
     *
     * @param pinVal the pin
     */
    private void storeDelauthCreds(String pinVal) {
        // An empty PIN or a missing encrypted value ends the method without caching, so
        // credentials are cached only when all three are present.
        if (TextUtils.isEmpty(pinVal)) {
            Log.d(TAG, "Failed to find pin to decrypt delauth creds with");
            return;
        }

        Intent intent = getIntent();
        String encryptedUsername = intent.getStringExtra("encrypted_username");
        String encryptedPassword = intent.getStringExtra("encrypted_password");
        if (TextUtils.isEmpty(encryptedUsername) || TextUtils.isEmpty(encryptedPassword)) {
            Log.d(TAG, "No cached delauth creds found from personal profile");
            return;
        }
        delAuthCredsCacheManager.cacheEncryptedCreds(encryptedUsername, encryptedPassword, pinVal);
    }

    @Override
    protected void inject(final OktaComponent oktaComponent) {
        oktaComponent.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForgotPINButton();
        // Either source marks the run as enrollment; the value is read once here and not refreshed
        // on later resumes.
        startedByEnrollment = getIntent().getBooleanExtra("triggered_by_enrollment", false) ||
                profileInflationStorage.isAfWProfileInflating();
    }

    @Override
    public void onMFAError() {
        Log.e(TAG, "Correct pin but error checking MFA");
        resetViews(getString(R.string.pin_check_mfa_error));
    }

    @Override
    public void onMFARequested(String mfaRedirectUrl) {
        dismissCustomProgressDialogue();
        Intent nextActivity = MFAActivity.createIntent(this, mfaRedirectUrl,
                authManager.getHeadersForDeviceFingerprint());

        // The enrollment flag is passed on to MFAActivity, and the credentials are cached now
        // because this activity finishes right after.
        nextActivity.putExtra("triggered_by_enrollment", startedByEnrollment);
        if (startedByEnrollment) {
            storeDelauthCreds(pin);
        }
        nextActivity.putExtra("arrived_from_verify_pin_activity", true);

        startActivity(nextActivity);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pinManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pinManager.registerListener(this);
        checkPlayServicesVersion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        notificationUtil.destroyNotification(currentNotification);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSignOutRequested(VolleyError volleyError) {
        Log.i(TAG, "Pin is valid, but reauth required");
        int messageResId = R.string.default_reauth_message;
        String errorCode = VolleyErrorHelper.getErrorCode(TAG, volleyError);
        // That error code swaps the default re-auth message for the password expiry message; any
        // other code keeps the default.
        if (TextUtils.equals(errorCode, "E0000064")) {
            messageResId = R.string.login_password_expiry_message;
        }
        dismissCustomProgressDialogue();
        signedInManager.signOut(getString(messageResId), this);
    }

    @Override
    public void onSuccess() {
        dismissCustomProgressDialogue();
        disposeOfFingerprintResources();

        Intent nextIntent;
        // Enrollment runs go to EnrollmentActivity and cache the credentials. Otherwise the main
        // tabs open, with newFragment set to the settings option only when takeMeToSettings is
        // true.
        if (startedByEnrollment) {
            Log.i(TAG, "Launching enrollment activity");
            nextIntent = new Intent(this, EnrollmentActivity.class);
            storeDelauthCreds(pin);
        } else {
            Log.i(TAG, "Launching main activity. Take to settings: " + takeMeToSettings);
            nextIntent = MainTabHostActivity.createIntent(this);
            if (takeMeToSettings) {
                nextIntent.putExtra("newFragment", R.id.action_settings_option);
            }
        }
        // Both branches mark the next screen with arrived_from_verify_pin_activity.
        nextIntent.putExtra("arrived_from_verify_pin_activity", true);

        startActivity(nextIntent);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        // Finishing removes the PIN screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    public void onTimeout() {
        Log.w(TAG, "Correct pin but timeout talking to server");
        resetViews(getResources().getString(R.string.no_internet));
    }

    @Override
    public void tooManyAttempts() {
        Log.i(TAG, "Too many invalid pin attempts made");
        dismissCustomProgressDialogue();
        // Too many attempts signs the user out with its own message instead of resetting the
        // views.
        signedInManager.signOut(getString(R.string.pin_too_many_attempts), this);
    }

    @Override
    public void userVerified(UserVerificationMethod method, String pin) {
        // User verified pin.
        showCustomProgressDialogue(getResources().getString(R.string.pin_verifying_dialog));
        // The result comes back through the PinCallback methods; success, MFA request, sign-out
        // and too many attempts each dismiss this progress dialog themselves.
        pinManager.checkSessionFromApiToken(pin);
    }

}
