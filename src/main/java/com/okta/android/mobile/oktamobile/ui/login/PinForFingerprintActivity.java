/*
 * Asks a signed-in user to confirm their PIN before touch verification. userVerified shows a
 * progress dialog and sends the entered value to pinManager.checkSessionFromApiToken. The outcome
 * returns through the PinCallback methods, which open TouchActivity on success, sign out when
 * reauthentication is needed or attempts run out, or clear the entry with a message on timeout.
 * Listeners are registered in onResume and removed in onPause, so results arrive only while the
 * screen is in front.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.PinCallback;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.android.mobile.oktamobile.manager.PinConfigurationManager;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

public class PinForFingerprintActivity extends BaseVerifyUserActivity implements PinCallback {

  private static final String TAG = PinForFingerprintActivity.class.getSimpleName();

  @Inject
  PinConfigurationManager pinConfigurationManager;

  @Override
  protected void inject(OktaComponent component) {
    component.inject(this);
  }

  @Override
  public boolean isUnauthorizedLockoutApplicable() {
    // do not apply lock out based on this class as when too many pin attempts are made the user
    // is signed out
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs after super.onCreate so the inherited view fields are already set; the logo and sign-in
    // title are hidden and the verify title is shown instead.
    super.onCreate(savedInstanceState);
    showForgotPINButton();
    orgLogoView.setVisibility(View.GONE);
    signInTitle.setVisibility(View.GONE);
    verifyTitle.setVisibility(View.VISIBLE);
    setPinLabelConfirm();
  }

  @Override
  public void onMFAError() {

  }

  @Override
  public void onMFARequested(String mfaRedirectUrl) {

  }

  @Override
  protected void onPause() {
    super.onPause();
    pinManager.unregisterListener(this);
    pinConfigurationManager.unregisterListener(this);
    // Clears any partly entered PIN when leaving; no message is shown because the text passed on
    // is null.
    resetPinTextField();
  }

  @Override
  protected void onResume() {
    super.onResume();
    pinManager.registerListener(this);
    pinConfigurationManager.registerListener(this);
  }

  @Override
  public void onSignOutRequested(VolleyError error) {
    Log.i(TAG, "Pin is valid, but reauth required");
    // Error code E0000064 selects the password-expiry message; any other code, or none at all,
    // falls back to the default reauthentication message.
    final int reauthMessage = TextUtils.equals(VolleyErrorHelper.getErrorCode(TAG, error),
        "E0000064")
        ? R.string.login_password_expiry_message
        : R.string.default_reauth_message;

    dismissCustomProgressDialogue();
    signedInManager.signOut(getString(reauthMessage), this);
  }

  @Override
  public void onSuccess() {
    dismissCustomProgressDialogue();
    // The extras tell TouchActivity which screen started it and that verification came from
    // settings; finish removes this screen so Back does not return to it.
    Intent intent = new Intent(this, TouchActivity.class);
    intent.putExtra("parent_class_activity", TAG);
    intent.putExtra("touch_verify_from_settings", true);

    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    finish();
  }

  //Got a pin and checked the validity, pin is valid, but the server timed out
  @Override
  public void onTimeout() {
    Log.w(TAG, "Correct pin but timeout talking to server");
    resetPinTextField(getString(R.string.no_internet));
  }

  public void setPinLabelConfirm() {
    signInTitle.setText(getResources().getString(R.string.pin_confirm));
  }

  @Override
  protected void tooManyAttempts() {
    // Signing out takes the place of a lockout here, which matches isUnauthorizedLockoutApplicable
    // returning false.
    Log.i(TAG, "Too many invalid pin attempts made");
    dismissCustomProgressDialogue();
    signedInManager.signOut(getString(R.string.pin_too_many_attempts), this);
  }

  private void resetPinTextField() {
    resetPinTextField(null);
  }

  private void resetPinTextField(final String message) {
    //Run resetPinLockView on ui thread
    Job resetFingerPrint = new Job(new Runnable() {
      @Override
      public void run() {
        dismissCustomProgressDialogue();
        pinlockView.resetPinLockView();
        // A null or empty message only resets the keypad; any other message also shows an error
        // notification.
        if (!TextUtils.isEmpty(message)) {
          notificationUtil.showErrorNotification(message);
        }
      }
    });
    uiJobHandler.runJob(resetFingerPrint);
  }

  @Override
  protected void userVerified(UserVerificationMethod verificationMethod, String password) {
    // The verification method is not consulted: every call shows the dialog and passes the entered
    // value to checkSessionFromApiToken.
    showCustomProgressDialogue(getResources().getString(R.string.pin_verifying_dialog));
    pinManager.checkSessionFromApiToken(password);
  }
}
