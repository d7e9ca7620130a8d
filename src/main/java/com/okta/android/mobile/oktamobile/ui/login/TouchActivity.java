/*
 * Asks whether to unlock with a fingerprint and, if the user agrees, encrypts the cached API token
 * under a fingerprint-protected key. onCreate reads the token from CachedApiTokenStorage and keeps
 * its string form; without a token it goes straight to the main screen with fingerprint off. The
 * use button, or the touch_verify_from_settings extra, starts encryptWithFingerprint. That method
 * runs the encryption on threadRunner's background thread and handles the result on the UI thread.
 * Every exit goes through switchToMain, which saves the fingerprint setting, forwards the
 * bad-state recovery flag and finishes this activity.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zenrotia.rxfingerprint.EncryptionMethod;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.ApiToken;

import javax.inject.Inject;

/**
 * Handle fingerprint events.
 */
public class TouchActivity extends OktaActivity {
    protected static final String TAG = "TouchActivity";

    /**
     * String form of the cached token, set once in onCreate and read by the background encryption;
     * it stays null when onCreate leaves early.
     */
    private String apiToken;

    @Inject
    PINManager pinManager;

    @Inject
    SessionStorage sessionStorage;

    @Inject
    CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    SignedInManager signedInManager;

    @Inject
    RxFingerprintUtil rxFingerprintUtil;

    @Inject
    EncryptedTokenStorage encryptedTokenStorage;

    @Inject
    ThreadRunner threadRunner;

    @Inject
    TouchSettingStorage touchSettingStorage;

    /**
     * Read from the launching intent in onCreate and passed on unchanged to the main screen by
     * switchToMain.
     */
    private boolean recoveryStateFromPinActivity;

    @Override
    protected void inject(OktaComponent component) {
        component.inject(this);
    }

    /**
     * Declining saves fingerprint as off and leaves for main, then marks the user as prompted.
     */
    private void addIgnoreButtonListener() {
        Button button = findViewById(R.id.button_donot_use_fingerPrint);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToMain(false);
                updateUserPrompted();
            }
        });
    }

    /**
     * Prompted is recorded before encryption starts, so a failed or unavailable attempt still
     * counts as having asked the user.
     */
    private void addUseFingerprintButtonListener() {
        Button button = findViewById(R.id.button_do_use_fingerPrint);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserPrompted();
                encryptWithFingerprint();
            }
        });
    }

    /**
     * Encryption runs on a background thread, and the result is handled on the UI thread. When
     * fingerprint is unavailable, the user goes on to main with fingerprint off.
     */
    private void encryptWithFingerprint() {
        // The progress dialog is shown before the availability check, so the unavailable branch
        // must dismiss it before leaving.
        showCustomProgressDialogue(getString(R.string.fingerprint_encrypting_pin));
        final Context context = this;

        // see if we have to stop
        if (rxFingerprintUtil.isUnavailable(context)) {
            dismissCustomProgressDialogue();
            switchToMain(false);
            return;
        }

        threadRunner.runInBackroundThread(new Runnable() {
            @Override
            public void run() {
                // Encrypts the token string captured in onCreate. Errors from the stream are
                // logged and treated as failure.
                rxFingerprintUtil.encrypt(EncryptionMethod.RSA, context, "tokenAlias_fingerprint", apiToken).subscribe(
                    fingerprintEncryptionResult -> {
                        handleEncryptionResponse(context, fingerprintEncryptionResult, apiToken);
                    },
                    throwable -> {
                        Log.e(TAG, "encrypt", throwable);
                        threadRunner.runInUIThread(() -> {
                            dismissCustomProgressDialogue();
                            Toast.makeText(context, getResources().getString(R.string.fingerprint_encryption_failure), Toast.LENGTH_LONG).show();
                            switchToMain(false);
                        });
                    }
                );
            }
        });
    }

    /**
     * Runs on the UI thread. FAILED and HELP both end with a failure toast and fingerprint off.
     * AUTHENTICATED stores the encrypted token, has pinManager check the session from the plain
     * token, then turns fingerprint on. Any other result value only dismisses the dialog and
     * leaves this screen open.
     */
    private void handleEncryptionResponse(final Context context, final FingerprintEncryptionResult fingerprintEncryptionResult, final String apiToken) {
        threadRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                dismissCustomProgressDialogue();
                switch (fingerprintEncryptionResult.getResult()) {
                    case FAILED:
                    case HELP:
                        Toast.makeText(context, getResources().getString(R.string.fingerprint_encryption_failure), Toast.LENGTH_LONG).show();
                        switchToMain(false);
                        break;

                    case AUTHENTICATED:
                        String encryptedApiToken = fingerprintEncryptionResult.getEncrypted();
                        encryptedTokenStorage.setTokenFP(encryptedApiToken);
                        pinManager.checkSessionFromApiToken(apiToken);
                        switchToMain(true);
                        break;
                }
            }
        });
    }

    /**
     * Writes the fingerprint choice before leaving, so every path out of this screen records on or
     * off; finish removes this activity from the back stack.
     */
    private void switchToMain(boolean useFingerprint) {
        touchSettingStorage.set(useFingerprint);
        Intent pinIntent = MainTabHostActivity.createIntent(this);
        pinIntent.putExtra("okta.intent.badState.recovery", recoveryStateFromPinActivity);
        startActivity(pinIntent);
        finish();
    }

    private void updateUserPrompted() {
        touchSettingStorage.setUserPrompted(true);
    }

    /**
     * super is not called, so Back does not close the screen; it only records that the user was
     * prompted, which leaves the two buttons as the way out.
     */
    @Override
    public void onBackPressed() {
        updateUserPrompted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        recoveryStateFromPinActivity = getIntent().getBooleanExtra("okta.intent.badState.recovery", false);

        // this is to prevent against a possible NPE
        ApiToken firstToken = cachedApiTokenStorage.getToken();
        // With no token there is nothing to encrypt. The error is logged together with the calling
        // screen and the storage instance named in the intent extras. The user then goes on with
        // fingerprint off and is marked as prompted.
        if (firstToken == null) {
            String fromPreviousActivity = getIntent().getStringExtra("parent_class_activity");
            String cachedApiTokenStorageInstance = getIntent().getStringExtra("cachedapitoken_storage_instance");
            String message = "Api token missing for storage: " + cachedApiTokenStorageInstance + " for code path: " + fromPreviousActivity;
            Log.e(TAG, message, new IllegalStateException(message));

            switchToMain(false);
            updateUserPrompted();
            return;
        }

        apiToken = firstToken.toString();

        addIgnoreButtonListener();
        addUseFingerprintButtonListener();

        // When launched from settings with touch_verify_from_settings true, the question is
        // skipped and encryption starts at once; the buttons are wired first either way.
        boolean startFingerprintIntentRightAway = getIntent().getBooleanExtra("touch_verify_from_settings", false);
        if (startFingerprintIntentRightAway) {
            encryptWithFingerprint();
        }
    }

    /**
     * Only calls through to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
