package com.okta.android.mobile.oktamobile.client.mfa;

import com.okta.android.mobile.oktamobile.callbackinterface.MFACallback;
import com.okta.android.mobile.oktamobile.client.BaseHttpRedirectionHandler;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import javax.inject.Inject;

/**
 * The type Check mfa client.
 */
public class CheckMFAClient implements BaseHttpRedirectionHandler.BaseHttpRedirectionHandlerListener {
    private static final String TAG = CheckMFAClient.class.getSimpleName();

    /**
     * The Mfa callback.
     */
    public MFACallback mfaCallback;
    private final BaseUrlStorage baseUrlStorage;
    private final BaseHttpRedirectionHandler baseHttpRedirectionHandler;

    /**
     * Instantiates a new Check mfa client.
     *
     * @param pBaseUrlStorage the base url storage
     * @param pHttpRedirectionHandler the base http redirection handler
     */
    @Inject
    public CheckMFAClient(BaseUrlStorage pBaseUrlStorage,
                          BaseHttpRedirectionHandler pHttpRedirectionHandler) {
        this.baseUrlStorage = pBaseUrlStorage;
        this.baseHttpRedirectionHandler = pHttpRedirectionHandler;

    }

    /**
     * Check mfa required.
     *
     * @param mfaCallback the mfa callback
     */
    public void checkMFARequired(MFACallback mfaCallback) {
        Log.i(TAG, "Checking if MFA is required");
        this.mfaCallback = mfaCallback;
        String userHomeUrl = String.format("%s/app/UserHome", baseUrlStorage.getBaseURL());
        baseHttpRedirectionHandler.getRedirectionUrl(userHomeUrl, this);
    }

    @Override
    public void handleError(String errorMessage, OktaHttpResponse response) {
        // On error, MFA is treated as not required
        Log.e(TAG, "Check MFA SUCCESS, MFA NOT Needed");
        mfaCallback.onMFANotRequired();
    }

    @Override
    public void handleInvalidSessionState() {
        Log.e(TAG, "Error checking for MFA, invalid session state");
        mfaCallback.onCheckMFAError();

    }

    @Override
    public void handleResponse(String redirectionUrl, OktaHttpResponse response) {
        // Check if redirectionUrl matches MFA pattern
        String mfaUrlPattern = String.format("%s/login/second-factor", baseUrlStorage.getBaseURL());

        // A redirection to the login/second-factor page means MFA is needed
        if (redirectionUrl != null &&
                redirectionUrl.toLowerCase().startsWith(mfaUrlPattern.toLowerCase())) {
            //Handling success.
            Log.i(TAG, "Check MFA SUCCESS, MFA Needed");
            mfaCallback.onMFARequired(redirectionUrl);
        } else {
            Log.e(TAG, "Check MFA FAILED. Redirection Url does not match the MFA pattern.",
                    new IllegalArgumentException(
                            "Check MFA FAILED. Redirection Url does not match the MFA pattern::"
                                    + redirectionUrl + response.getOktaRequestId()));
            mfaCallback.onCheckMFAError();
        }
    }

    @Override
    public void handleTimeout(Exception error) {
        Log.e(TAG, "Check MFA Timed out.", error);
        mfaCallback.onCheckMFATimeout();
    }
}
