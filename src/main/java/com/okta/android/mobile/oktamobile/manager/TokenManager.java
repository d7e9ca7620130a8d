/*
 * Obtains OAuth tokens through OAuthClient, parses each successful JSON response into an ApiToken
 * with Gson, and saves it in CachedApiTokenStorage before reporting success.
 * createTokenFromOAuthCode reports to every listener from the inherited getListeners(), through
 * this manager's own TokenCallback methods. requestTokenFromSession reports only to the callback
 * it is given. Both split Volley errors the same way: network errors become a timeout callback,
 * and anything else becomes a failure carrying the error.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.OAuthCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.TokenCallback;
import com.okta.android.mobile.oktamobile.client.token.OAuthClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.token.ApiToken;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Manage the auth token resource on client side.
 */
public class TokenManager extends NetworkCacheManager<TokenCallback> implements TokenCallback {
    private final static String TAG = "TokenManager";

    private final OAuthClient oAuthClient;
    private final CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    public TokenManager(Clock clock, OAuthClient oAuthClient,
            CachedApiTokenStorage cachedApiTokenStorage) {
        super(clock);
        this.oAuthClient = oAuthClient;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    /**
     * Gson maps the response's JSON fields onto ApiToken, and the storage write completes before
     * any success callback fires, so callbacks can read the new token.
     */
    private void saveToken(JSONObject response) {
        ApiToken apiToken = new Gson().fromJson(response.toString(), ApiToken.class);
        cachedApiTokenStorage.setToken(apiToken);
    }

    /**
     * Create a token from OAuth and store it in local storage.
     *
     * @param OAuthCode OAuth code
     */

    public void createTokenFromOAuthCode(final String OAuthCode) {
        // On success, the token is saved first, then onTokenCreatedSuccessfully goes out to all
        // registered listeners.
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                saveToken(response);
                TokenManager.this.onTokenCreatedSuccessfully();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper.isNetworkError selects the timeout branch. Any other error
                // reaches listeners through onTokenCreationFailed with the original VolleyError.
                if (VolleyErrorHelper.isNetworkError(error)) {
                    TokenManager.this.onTokenCreationTimeout();
                } else {
                    TokenManager.this.onTokenCreationFailed(error);
                }
            }
        };

        oAuthClient.fetchOAuthTokenFromCode(OAuthCode, listener, errorListener);
    }

    /**
     * Each TokenCallback method below relays one event unchanged to every current listener.
     * Nothing in this class calls onMFARequiredForToken on itself.
     */
    @Override
    public void onMFARequiredForToken(String mfaRedirectUrl) {
        for (TokenCallback callback : getListeners()) {
            callback.onMFARequiredForToken(mfaRedirectUrl);
        }
    }

    @Override
    public void onTokenCreatedSuccessfully() {
        for (TokenCallback callback : getListeners()) {
            callback.onTokenCreatedSuccessfully();
        }
    }

    @Override
    public void onTokenCreationFailed(VolleyError error) {
        for (TokenCallback callback : getListeners()) {
            callback.onTokenCreationFailed(error);
        }
    }

    @Override
    public void onTokenCreationTimeout() {
        for (TokenCallback callback : getListeners()) {
            callback.onTokenCreationTimeout();
        }
    }

    /**
     * Starts an authorize flow and answers only the given callback, not the registered listeners.
     * The token is still stored through saveToken before onTokenCreatedSuccessfully is called, and
     * an MFA redirect URL from OAuthClient is passed straight to the callback.
     */
    public void requestTokenFromSession(final TokenCallback callback) {
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                saveToken(response);
                callback.onTokenCreatedSuccessfully();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure is logged here, unlike on the code-exchange path, before the same
                // network-versus-other split.
                Log.e(TAG, "createToken() failed." + error.toString());
                if (VolleyErrorHelper.isNetworkError(error)) {
                    callback.onTokenCreationTimeout();
                } else {
                    callback.onTokenCreationFailed(error);
                }
            }
        };

        OAuthCallback oAuthCallback = new OAuthCallback() {
            @Override
            public void onMFARequiredForToken(String mfaRedirectUrl) {
                callback.onMFARequiredForToken(mfaRedirectUrl);
            }
        };

        Log.i(TAG, "createToken()");
        oAuthClient.authorize(listener, errorListener, oAuthCallback);
    }
}
