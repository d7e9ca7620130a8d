/*
 * Drives an OAuth authorization-code flow. authorize stores the caller's listeners and callback,
 * then asks the redirection handler to follow the authorize URL; the handler reports back through
 * the listener methods on this object. handleResponse sorts the final redirect three ways: a code
 * redirect leads to a token POST on the request queue, an MFA page goes to the callback, and
 * anything else becomes an error. The stored listener, error listener and callback are shared
 * state, so authorize must run before any handler callback arrives, and a later authorize replaces
 * them.
 */
package com.okta.android.mobile.oktamobile.client.token;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.okta.android.mobile.oktamobile.callbackinterface.OAuthCallback;
import com.okta.android.mobile.oktamobile.client.BaseHttpRedirectionHandler;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Http Client responsible for making authorization requests to Okta.
 */
public class OAuthClientImpl implements OAuthClient, BaseHttpRedirectionHandler.BaseHttpRedirectionHandlerListener {

    private static final String TAG = OAuthClientImpl.class.getSimpleName();

    private final BaseUrlStorage baseUrlStorage;
    private final MdmApiClient mdmApiClient;
    private final BaseHttpRedirectionHandler baseHttpRedirectionHandler;

    /**
     * Set by authorize and read by the redirect callbacks. The code path hands listener and
     * errorListener to the token request, while errors and timeouts reach errorListener alone.
     */
    private Response.Listener listener;
    private Response.ErrorListener errorListener;
    private OAuthCallback callback;

    @Inject
    public OAuthClientImpl(BaseUrlStorage baseUrlStorage,
                           MdmApiClient mdmApiClient,
                           BaseHttpRedirectionHandler baseHttpRedirectionHandler) {
        this.baseUrlStorage = baseUrlStorage;
        this.mdmApiClient = mdmApiClient;
        this.baseHttpRedirectionHandler = baseHttpRedirectionHandler;
    }

    /**
     * Returns the decoded value of the code query parameter, or null when the redirect carries
     * none.
     */
    public static String extractOAuthCodeFromUrl(String url) {
        // in the target redirect URL: "okta://oauth-response?code=ABCDEFG"
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("code");
    }

    /**
     * With a null callback an MFA redirect ends quietly, and neither listener is told.
     */
    private void handleMFARedirection(String url) {
        if (callback != null) {
            callback.onMFARequiredForToken(url);
        }
    }

    private void handleOAuthRedirection(String url) {
        String code = extractOAuthCodeFromUrl(url);
        // A null or empty code ends the flow without calling any listener or callback.
        if (!TextUtils.isEmpty(code)) {
            // Uses the listeners stored by authorize, so the token result reaches the caller that
            // started the flow.
            fetchOAuthTokenFromCode(code, listener, errorListener);
        }
    }

    /**
     * Start the OAuth flow and obtain an api-token.
     */
    @Override
    public void authorize(Response.Listener listener, Response.ErrorListener errorListener, OAuthCallback callback) {
        this.listener = listener;
        this.errorListener = errorListener;
        this.callback = callback;
        String url = String.format("%s/oauth2/authorize?client_id=%s&response_type=code&request_uri=okta%%3A%%2F%%2Foauth-response", baseUrlStorage.getBaseURL(), "YOUR_CLIENT_ID");
        // Passes this object as the listener, so the result arrives later through handleResponse,
        // handleError, handleInvalidSessionState or handleTimeout.
        baseHttpRedirectionHandler.getRedirectionUrl(url, this);
    }

    /**
     * Fetch an OAuth token from Okta using a code supplied from the authorize
     * endpoint.
     */
    @Override
    public void fetchOAuthTokenFromCode(String code, Response.Listener listener, Response.ErrorListener errorListener) {
        // The body stays an empty JSON object because the code travels in the token request's URL
        // instead.
        JSONObject json = new JSONObject();
        OAuthTokenRequest request = new OAuthTokenRequest(baseUrlStorage.getBaseURL(), json, listener, errorListener, code);
        mdmApiClient.enqueueRequest(request);
    }

    /**
     * Logs the reason and always reports a plain Volley NetworkError. The response argument is not
     * read, so callers get no status detail.
     */
    @Override
    public void handleError(String reason, OktaHttpResponse response) {
        Log.e(TAG, "Error occurred during authorization " + reason);
        errorListener.onErrorResponse(new NetworkError());
    }

    @Override
    public void handleInvalidSessionState() {
        handleError("Invalid session state detected", null);
    }

    @Override
    public void handleResponse(String redirectionUrl, OktaHttpResponse response) {
        // Built on each call from the current base URL. For base B, a redirect to
        // B/login/second-factor matches whatever its letter case.
        String mfaEndpoint = String.format("%s/login/second-factor", baseUrlStorage.getBaseURL());
        // This prefix check is case-sensitive, unlike the MFA check below. A null redirect falls
        // through to the error branch and is logged as "null".
        if (redirectionUrl != null && redirectionUrl.startsWith("okta://oauth-response")) {
            handleOAuthRedirection(redirectionUrl);
        } else if (redirectionUrl != null && redirectionUrl.toLowerCase().startsWith(mfaEndpoint.toLowerCase())) {
            handleMFARedirection(redirectionUrl);
        } else {
            handleError("OAuth endpoint returned unrecognized redirection uri " + (redirectionUrl == null ? "null" : redirectionUrl), response);
        }
    }

    /**
     * Turns any exception from following the redirect into a Volley TimeoutError, and the
     * exception itself is dropped.
     */
    @Override
    public void handleTimeout(Exception e) {
        errorListener.onErrorResponse(new TimeoutError());
    }

}
