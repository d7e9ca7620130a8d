/*
 * Base sign-in screen: a subclass collects credentials and calls signIn, which records the org
 * URL, shows a progress dialog and starts authManager.login. authManager reports back through the
 * LoginCallBack methods while the screen is resumed, since the listener is added in onResume and
 * removed in onPause. Success fetches PIN settings and opens NewPinActivity, and MFA opens
 * MFAActivity. Failures and timeouts dismiss the dialog and show a message through the UI job
 * handler. Each resume also checks Play services and may prompt for an update.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.LoginCallBack;
import com.okta.android.mobile.oktamobile.callbackinterface.PinSettingsCallback;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VersionManager;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

public abstract class SignInActivity extends OktaActivity implements LoginCallBack {

  private static final String TAG = SignInActivity.class.getSimpleName();

  /**
   * Org URL from the last signIn call, which displayError uses for the password-expiry dialog.
   */
  private String domain;

  @Inject
  NotificationUtil notificationUtil;

  @Inject
  AuthManager authManager;

  @Inject
  PlayServices playServices;

  @Inject
  VersionManager versionManager;

  @Inject
  UserAuthUtil userAuthUtil;

  @Inject
  PinSettingsManager pinSettingsManager;

  @Override
  protected void onPause() {
    super.onPause();
    authManager.unregisterListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    checkPlayServicesVersion();
    authManager.registerListener(this);
  }

  @Override
  public boolean isUnauthorizedLockoutApplicable() { return false; }

  @Override
  public boolean isPinLockoutApplicable() { return false; }

  @Override
  public void onMFARequiredForLogin(String mfaToken) {
    dismissCustomProgressDialogue();
    // Passes the MFA token and the device-fingerprint headers to MFAActivity; finish drops this
    // screen from the back stack.
    startActivity(MFAActivity.createIntent(this, mfaToken, authManager.getHeadersForDeviceFingerprint()));
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    finish();
  }

  @Override
  public void onLoginFailed(final VolleyError volleyError) {
    // Wrapped in a Job so that dismissing the dialog and showing the error run through
    // uiJobHandler.
    Job loginFailed = new Job(new Runnable() {
      @Override
      public void run() {
        dismissCustomProgressDialogue();
        displayError(volleyError);
      }
    });
    uiJobHandler.runJob(loginFailed);
  }

  @Override
  public void onLoginSucceeded() {
    final Bundle activityStartBundle = new Bundle();
    // Carries the incoming recovery flag forward, defaulting to false when the intent does not
    // have it.
    activityStartBundle.putBoolean("okta.intent.badState.recovery",
        getIntent().getBooleanExtra("okta.intent.badState.recovery", false));
    // The progress dialog stays up until the settings arrive or fail. For example, settings of 6,
    // 300 and true become PIN_LENGTH 6, pinTimeOut 300 and ALLOW_SIMPLE_PIN true.
    pinSettingsManager.fetchPinSettings(new PinSettingsCallback() {
      @Override
      public void onPinSettingsReceived(int minPinLength, int timeOut, boolean allowSimplePin) {
        dismissCustomProgressDialogue();
        activityStartBundle.putInt("PIN_LENGTH", minPinLength);
        activityStartBundle.putInt("pinTimeOut", timeOut);
        activityStartBundle.putBoolean("ALLOW_SIMPLE_PIN", allowSimplePin);
        switchToActivity(NewPinActivity.class, activityStartBundle);
        finish();
      }
      @Override
      public void onPinSettingsFailed() {
        dismissCustomProgressDialogue();
        // On failure NewPinActivity still starts, but with only the recovery flag and no PIN
        // length, timeout or simple-PIN extras.
        switchToActivity(NewPinActivity.class, activityStartBundle);
        finish();
      }
    });
  }

  @Override
  public void onLoginTimeout() {
    Job loginTimedOut = new Job(new Runnable() {
      @Override
      public void run() {
        dismissCustomProgressDialogue();
        notificationUtil.toast(getString(R.string.login_timedOut_toast), Toast.LENGTH_SHORT);
      }
    });
    uiJobHandler.runJob(loginTimedOut);
  }

  private void displayError(VolleyError volleyError) {
    // Only error code E0000064 opens the password-expiry dialog for the stored domain; every other
    // failure, including one with no code, shows a generic toast.
    if (TextUtils.equals(VolleyErrorHelper.getErrorCode(TAG, volleyError),
        "E0000064")) {
      userAuthUtil.displayPasswordExpiryDialog(this, domain);
    } else {
      notificationUtil.toast(getString(R.string.login_failed_toast), Toast.LENGTH_SHORT);
    }
  }

  protected void checkPlayServicesVersion() {
    // Prompts only when Play services are not connected; cancelling the prompt is only logged and
    // blocks nothing else.
    if (!playServices.isConnected(this)) {
      playServices.promptForServicesUpdate(this, new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
          Log.w(TAG, "User rejected play services update prompt");
        }
      });
    }
  }

  protected void signIn(final Urls urls, String username, String password) {
    showCustomProgressDialogue(getString(R.string.login_progress));
    // The domain is saved before login starts so that a later failure callback can use it.
    domain = urls.getOrgUrl();
    authManager.login(urls, username, password);
  }
}
