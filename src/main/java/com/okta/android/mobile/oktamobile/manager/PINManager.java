/*
 * Drives the PIN unlock flow. checkPIN refuses to run once the stored retries are used up, hands
 * the PIN to PINVerificationManager, and updates the retry count and the cached API token from the
 * result before forwarding it. A separate chain starts at checkSessionFromApiToken, which caches
 * the token and asks SessionManager to check the session. A failed check falls back to creating a
 * session from the token, and a good or newly created session leads to the MFA check. The manager
 * itself is the callback for each step, and each outcome ends by calling the matching method on
 * every registered PinCallback listener.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.MFACallback;
import com.okta.android.mobile.oktamobile.callbackinterface.PINVerificationCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.PinCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SessionCheckCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SessionCreateCallback;
import com.okta.android.mobile.oktamobile.client.mfa.CheckMFAClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.exceptions.TooManyRetriesException;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.token.ApiToken;

import java.util.List;

import javax.inject.Inject;

/**
 * PIN flow manager for checking for MFA requirements and verifying PIN code.
 */
public class PINManager extends NetworkCacheManager implements PinCallback,
        SessionCheckCallback, SessionCreateCallback, MFACallback {

    private final PINRetriesStorage pinRetriesStorage;
    private final CachedApiTokenStorage cachedApiTokenStorage;
    private final SessionManager sessionManager;
    private final CheckMFAClient checkMfaClient;
    private final PINVerificationManager pinVerificationManager;

    @Inject
    public PINManager(Clock clock,
                      CachedApiTokenStorage cachedApiTokenStorage,
                      SessionManager sessionManager,
                      CheckMFAClient checkMfaClient,
                      PINRetriesStorage pinRetriesStorage,
                      PINVerificationManager pinVerificationManager) {
        super(clock);
        this.cachedApiTokenStorage = cachedApiTokenStorage;
        this.sessionManager = sessionManager;
        this.checkMfaClient = checkMfaClient;
        this.pinRetriesStorage = pinRetriesStorage;
        this.pinVerificationManager = pinVerificationManager;
    }

    /**
     * Responds to PIN code with success or incorrect depending on the entered PIN.
     *
     * @param pin             the PIN code entered by the user.
     * @param pinVerifyCallback callback to respond to the result.
     */
    public void checkPIN(final String pin, final PINVerificationCallback pinVerifyCallback) throws TooManyRetriesException {
        int remainingRetries = pinRetriesStorage.getRemainingRetries();
        // This check runs before any decryption starts. With zero or fewer retries left the PIN is
        // never tried, and the caller gets an exception instead of a callback.
        if (remainingRetries <= 0) {
            throw new TooManyRetriesException("Pin was attempted too many times");
        }

        pinVerificationManager.verifyPIN(pin, new PINVerificationCallback() {
            @Override
            public void onPINVerificationCorrect(String pin, String token) {
                // The failed count is reset and the token cached before forwarding, so code run
                // from the caller's callback already finds the new token in storage.
                pinRetriesStorage.resetFailedAttempt();

                //save the token
                cachedApiTokenStorage.setToken(new ApiToken(token));

                //forward the return result to the original callback
                pinVerifyCallback.onPINVerificationCorrect(pin, token);
            }

            @Override
            public void onPINVerificationIncorrect() {
                pinRetriesStorage.increaseFailedAttempts();

                //forward the return result to the original callback
                pinVerifyCallback.onPINVerificationIncorrect();

                // The remaining retries are read again after the failure is recorded. When none
                // are left, the caller receives onPINVerificationIncorrect and then
                // tooManyAttempts for the same attempt, and the next checkPIN call throws.
                if (pinRetriesStorage.getRemainingRetries() <= 0) {
                    pinVerifyCallback.tooManyAttempts();
                }
            }

            @Override
            public void tooManyAttempts() {
                pinVerifyCallback.tooManyAttempts();
            }
        });
    }

    /**
     * Caches the token first and then starts the session chain. The results come back to this
     * object through the session and MFA callbacks below.
     */
    public void checkSessionFromApiToken(String apiToken) {
        //save the new token in cache
        cachedApiTokenStorage.setToken(new ApiToken(apiToken));

        sessionManager.checkSession(this);
    }

    @Override
    public void onCheckMFAError() {
        onMFAError();
    }

    @Override
    public void onCheckMFATimeout() {
        onTimeout();
    }

    @Override
    public void onCheckSessionFailed(VolleyError error) {
        // A failed check is not reported to listeners. It falls back to creating a session from
        // the token, and only a failure of that creation asks listeners to sign out.
        sessionManager.createSessionFromToken(this);
    }

    @Override
    public void onCheckSessionSucceeded() {
        // Reached both from a good session check and from onSessionCreatedSuccessfully, so both
        // paths end in the same MFA check.
        checkMfaClient.checkMFARequired(this);
    }

    @Override
    public void onCheckSessionTimeout() {
        onTimeout();
    }

    @Override
    public void onMFAError() {
        for (PinCallback callback : (List<PinCallback>) getListeners()) {
            callback.onMFAError();
        }
    }

    @Override
    public void onMFANotRequired() {
        // When MFA is not needed the flow is complete, so listeners get onSuccess.
        onSuccess();
    }

    @Override
    public void onMFARequested(String mfaRedirectUrl) {
        for (PinCallback callback : (List<PinCallback>) getListeners()) {
            callback.onMFARequested(mfaRedirectUrl);
        }
    }

    @Override
    public void onMFARequired(String mfaRedirectUrl) {
        // MFA required and MFA requested both reach listeners through onMFARequested with the same
        // redirect URL.
        onMFARequested(mfaRedirectUrl);
    }

    @Override
    public void onSessionCreatedSuccessfully() {
        onCheckSessionSucceeded();
    }

    @Override
    public void onSessionCreationFailed(VolleyError error) {
        onSignOutRequested(error);
    }

    @Override
    public void onSessionCreationTimeout() {
        onTimeout();
    }

    @Override
    public void onSignOutRequested(VolleyError error) {
        for (PinCallback callback : (List<PinCallback>) getListeners()) {
            callback.onSignOutRequested(error);
        }
    }

    @Override
    public void onSuccess() {
        for (PinCallback callback : (List<PinCallback>) getListeners()) {
            callback.onSuccess();
        }
    }

    @Override
    public void onTimeout() {
        for (PinCallback callback : (List<PinCallback>) getListeners()) {
            callback.onTimeout();
        }
    }
}
