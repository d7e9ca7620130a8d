/*
 * Creates, refreshes and records the user's server session through sessionClient, with Volley
 * listener pairs for the asynchronous results. Each public method builds a success listener and an
 * error listener, starts one request and reports through the caller's callback. In the session
 * methods, a network error is reported as a timeout and any other error as a failure. A newly
 * created session has its id and refresh URL stored and the device trust cache invalidated.
 * Credential login also saves the org and custom URLs and caches the username and password with a
 * clear timer. getDeviceFingerprint turns a server nonce into a fingerprint string, the kind of
 * value createSessionFromCredentials forwards to login.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.DeviceFingerprintCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SessionCheckCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SessionCreateCallback;
import com.okta.android.mobile.oktamobile.client.session.NonceModel;
import com.okta.android.mobile.oktamobile.client.session.SessionClient;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;
import com.okta.lib.android.networking.utility.WebUtils;

import javax.inject.Inject;

import org.json.JSONObject;

public class SessionManager {

    private static final String TAG = SessionManager.class.getSimpleName();

    private final SessionClient sessionClient;
    private final SessionStorage sessionStorage;
    private final BaseUrlStorage baseURLStorage;
    private final CustomUrlStorage customURLStorage;
    private final DelAuthCredsCacheStorage delAuthCredsCacheStorage;
    private final DelAuthCredsCacheManager delAuthCredsCacheManager;
    private final Context applicationContext;
    private final DeviceTrustInfoStorage deviceTrustInfoStorage;
    private final DeviceInfoCollector deviceInfoCollector;

    @Inject
    public SessionManager(final SessionClient sessionClient,
                          final SessionStorage sessionStorage,
                          final BaseUrlStorage baseURLStorage,
                          final CustomUrlStorage customURLStorage,
                          final DelAuthCredsCacheStorage delAuthCredsCacheStorage,
                          final DelAuthCredsCacheManager delAuthCredsCacheManager,
                          final Context applicationContext,
                          final DeviceTrustInfoStorage deviceTrustInfoStorage,
                          final DeviceInfoCollector deviceInfoCollector) {
        this.sessionClient = sessionClient;
        this.sessionStorage = sessionStorage;
        this.baseURLStorage = baseURLStorage;
        this.customURLStorage = customURLStorage;
        this.delAuthCredsCacheStorage = delAuthCredsCacheStorage;
        this.delAuthCredsCacheManager = delAuthCredsCacheManager;
        this.applicationContext = applicationContext;
        this.deviceTrustInfoStorage = deviceTrustInfoStorage;
        this.deviceInfoCollector = deviceInfoCollector;
    }

    /**
     * Needs a stored session token; without one it fails at once with a null error and sends no
     * request.
     */
    private void refreshSession(final SessionCheckCallback callback) {
        if (sessionStorage.getToken() == null) {
            Log.w(TAG, "No session to refresh");
            callback.onCheckSessionFailed(null);
            return;
        }

        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.i(TAG, "refreshSession() SUCCESS");
                // The response body is ignored, and nothing in storage changes on a successful
                // refresh.
                callback.onCheckSessionSucceeded();
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.e(TAG, "refreshSession() FAILED " + error.toString());
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                // Network errors go to the timeout callback, so callers can tell them apart from
                // errors the server returned.
                if (VolleyErrorHelper.isNetworkError(error)) {
                    callback.onCheckSessionTimeout();
                } else {
                    callback.onCheckSessionFailed(error);
                }
            }
        };

        Log.i(TAG, "refreshSession()");
        sessionClient.refreshSession(listener, errorListener);
    }

    private void updateSessionStorage(final UserSession userSession) {
        // Expects the parsed session to hold a links map with a "refresh" entry. It stores the
        // session id as the new token and the refresh href, using an empty string when the href is
        // null, then invalidates the device trust cache with true.
        final String refreshUrl = userSession.getLinks().get("refresh").getHref();
        sessionStorage.setToken(new SessionToken(userSession.getId()));
        sessionStorage.setRefreshURL(refreshUrl != null ? refreshUrl : "");

        deviceTrustInfoStorage.invalidateCache(true);
    }

    public void checkSession(final SessionCheckCallback checkSessionCallback) {
        // Checking a session is done by refreshing it; no separate check request exists here.
        refreshSession(checkSessionCallback);
    }

    public void createSessionFromCredentials(final Urls urls,
                                             final String username,
                                             final String password,
                                             final String fingerprint,
                                             final SessionCreateCallback callback) {
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.i(TAG, "login() SUCCEEDED");
                Log.d(TAG, "login server response received");
                // Store user URLs
                baseURLStorage.setBaseURL(urls.getOrgUrl());
                customURLStorage.setCustomURL(urls.getCustomUrl());
                // The JSON body is turned back into a string and parsed by Gson into UserSession,
                // whose id and refresh link updateSessionStorage reads.
                final UserSession userSession = new Gson().fromJson(response.toString(), UserSession.class);
                updateSessionStorage(userSession);
                // Credentials are cached only after the session is stored, and the clear timer
                // starts right after; the callback runs last, once all storage is done.
                delAuthCredsCacheStorage.setCreds(username, password);
                delAuthCredsCacheManager.startClearTimer();
                Log.i(TAG, "Session id created and stored successfully");
                callback.onSessionCreatedSuccessfully();
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                Log.e(TAG, "login() FAILED for user", error);
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                if (VolleyErrorHelper.isNetworkError(error)) {
                    callback.onSessionCreationTimeout();
                } else {
                    callback.onSessionCreationFailed(error);
                }
            }
        };

        Log.i(TAG, "Starting login()");
        // The request goes to a base URL built from the org URL and application context; on
        // success the plain org URL is what gets stored.
        sessionClient.login(WebUtils.buildBaseURLForDomain(urls.getOrgUrl(), applicationContext), username, password, fingerprint, listener, errorListener);
    }

    /**
     * No credentials are passed to createSession; on success only the session storage changes, and
     * the stored URLs and cached credentials stay as they are.
     */
    public void createSessionFromToken(final SessionCreateCallback callback) {
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.d(TAG, "server response received");
                Log.i(TAG, "createSessionToken() SUCCESS");
                final UserSession userSession = new Gson().fromJson(response.toString(), UserSession.class);
                updateSessionStorage(userSession);
                callback.onSessionCreatedSuccessfully();
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                if (VolleyErrorHelper.isNetworkError(error)) {
                    callback.onSessionCreationTimeout();
                } else {
                    callback.onSessionCreationFailed(error);
                }
            }
        };

        Log.i(TAG, "createSessionToken()");
        sessionClient.createSession(listener, errorListener);
    }

    public void getDeviceFingerprint(final Urls urls, final DeviceFingerprintCallback callback) {
        final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.i(TAG, "getNonce() SUCCEEDED");
                final NonceModel nonceModel = new Gson().fromJson(response.toString(), NonceModel.class);

                final String fingerprint;
                try {
                    // Any exception while building the fingerprint is wrapped in a VolleyError
                    // with the exception text, so the caller gets one failure type for network and
                    // local errors; the return skips the success callback.
                    fingerprint = deviceInfoCollector.generateFingerprintWithNonce(nonceModel.getNonce());
                } catch (final Exception e) {
                    Log.e(TAG, "Error to generate deviceFingerprint", e);
                    callback.onDeviceFingerprintGetFailed(new VolleyError("Error to create deviceFingerprint: " + e.toString()));
                    return;
                }

                callback.onDeviceFingerprintGetSuccessfully(fingerprint);
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Errors are not split into timeout and failure here; every error goes to
                // onDeviceFingerprintGetFailed.
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                callback.onDeviceFingerprintGetFailed(error);
            }
        };

        // The base URL is built the same way as for login, so given the same Urls the nonce and
        // the login go to the same host.
        sessionClient.getNonce(WebUtils.buildBaseURLForDomain(urls.getOrgUrl(), applicationContext), listener, errorListener);
    }

}
