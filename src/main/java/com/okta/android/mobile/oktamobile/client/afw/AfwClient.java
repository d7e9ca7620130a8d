/*
 * Talks to the server for the work-profile flow: it fetches the user's Google account, fetches one
 * app's managed configuration and reports whether the device is compliant. Three methods build a
 * request object and hand it to mdmApiClient's queue, and the result comes back through Volley
 * listeners or the given callback. The one blocking method reuses the same request class only for
 * its URL, then sends the call itself through oktaHttpClient and returns the parsed body. Each
 * call reads the base URL and tokens from the storages at that moment. The Google account call
 * uses the session token, and the others use the MIM token from enrollment storage.
 */
package com.okta.android.mobile.oktamobile.client.afw;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.FetchGoogleAccountCallback;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.request.AuthHeaderGenerator;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.MimToken;
import com.okta.lib.android.networking.utility.UserAgentManager;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android For Work client is responsible for communicating with Okta server to fetch user's
 * google account info and manage app restriction settings programmatically.
 */

public class AfwClient {
    static final String TAG = AfwClient.class.getSimpleName();

    private final MdmApiClient mdmApiClient;
    private final UserAgentManager userAgentManager;
    private final SessionStorage sessionStorage;
    private final EnrollmentStorage enrollmentStorage;
    private final BaseUrlStorage baseUrlStorage;
    private final DeviceInfoCollector deviceInfoCollector;
    private final OktaHttpClient oktaHttpClient;

    @Inject
    public AfwClient(MdmApiClient mdmApiClient, UserAgentManager userAgentManager,
                     SessionStorage sessionStorage, EnrollmentStorage enrollmentStorage,
                     BaseUrlStorage baseUrlStorage, DeviceInfoCollector deviceInfoCollector,
                     OktaHttpClient oktaHttpClient) {
        this.mdmApiClient = mdmApiClient;
        this.userAgentManager = userAgentManager;
        this.sessionStorage = sessionStorage;
        this.enrollmentStorage = enrollmentStorage;
        this.baseUrlStorage = baseUrlStorage;
        this.deviceInfoCollector = deviceInfoCollector;
        this.oktaHttpClient = oktaHttpClient;
    }

    /**
     * Fetches user's google account from Okta server
     *
     * @param callback callback to handle response
     */
    public void fetchGoogleAccount(final FetchGoogleAccountCallback callback) {
        Log.i(TAG, "Fetching user's google account from server");

        // Runs only on a successful response. Gson leaves any field absent from the JSON as null,
        // so the callback can receive a model whose account or token is null.
        Response.Listener<JSONObject> listener = response -> {
            AfwAccountModel account = new Gson().fromJson(response.toString(), AfwAccountModel.class);
            Log.d(TAG, "Fetched account from server: " + account.getGoogleAccount());

            callback.onFetchAccountSuccessfully(account);
        };

        // Failure details are only logged, and the callback is told just that the fetch failed,
        // with no error passed on.
        Response.ErrorListener errorListener = e -> {
            VolleyErrorHelper.logNetworkingErrorResponse(TAG, e);
            callback.onFetchAccountFailed();
        };


        // Base URL and session token are read on every call, so a change in storage takes effect
        // on the next fetch.
        AfwFetchGoogleAccountRequest request = new AfwFetchGoogleAccountRequest(baseUrlStorage.getBaseURL(),
                listener,
                errorListener,
                sessionStorage.getToken());
        mdmApiClient.enqueueRequest(request);
    }

    /**
     * Fetches App restriction of an app with package id
     *
     * @param packageId     package id
     * @param listener      Volley listener to handle success response
     * @param errorListener Volley listener to handle error response
     */
    public void getAppRestrictions(String packageId, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        Log.i(TAG, "Fetching App Restrictions for Package: " + packageId);

        // Uses the MIM token from enrollment storage, not the session token. The result or error
        // reaches only the caller's listeners.
        AfwGetAppRestrictionsRequest request = new AfwGetAppRestrictionsRequest(baseUrlStorage.getBaseURL(),
                listener,
                errorListener,
                enrollmentStorage.getMimToken(),
                packageId);
        mdmApiClient.enqueueRequest(request);
    }

    /**
     * Fetches App restrictions synchronously
     *
     * @param packageId package id of app
     * @return app restriction as a JSONObject
     *
     * WARNING: this method is synchronous and should not be called from UI thread because it
     * will block the thread until response is retrieved
     */
    @SneakyThrows
    public JSONObject getAppRestrictions(String packageId)
            throws JSONException, IOException, OktaNetworkingException {
        // The checked exceptions its callers catch are declared, such as the JSONException from
        // parsing the body.
        Log.i(TAG, "Fetching App Restrictions for Package: " + packageId);

        // Precondition: without a stored MIM token the method throws ValidationException before it
        // builds or sends any request.
        MimToken mimToken = enrollmentStorage.getMimToken();
        if (mimToken == null) {
            Log.e(TAG, "Unable to find mim token", new NullPointerException());
            throw new ValidationException("Unable to find mim token");
        }
        // This request is never queued. It is built only so that request.getUrl() yields the
        // address for packageId, which is why both listeners can be null.
        OKBaseJsonObjectRequest request = new AfwGetAppRestrictionsRequest(baseUrlStorage.getBaseURL(),
                null,
                null,
                enrollmentStorage.getMimToken(),
                packageId);
        // The Volley request is not sent, so its auth handling does not apply here, and the token
        // headers are built from the MIM token and set on the HTTP request by hand.
        Map<String, String> tokenizedHeaders = AuthHeaderGenerator.getTokenHeadersList(mimToken);
        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(
                request.getUrl(),
                deviceInfoCollector.getAppName()
        );
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        // Bounds how long the calling thread can block, which is at most about 30 seconds per
        // attempt.
        oktaHttpRequest.setTimeout(30, TimeUnit.SECONDS);
        oktaHttpRequest.setHeaders(tokenizedHeaders);

        // Perform the request
        OktaHttpResponse response = oktaHttpClient.get(oktaHttpRequest);
        // A missing or unsuccessful response becomes an exception whose message ends in the status
        // code, e.g. "Get App restriction failed:404", or in "null" when no response came back.
        if (response == null || !response.isSuccessful()) {
            throw new OktaNetworkingException(
                    "Get App restriction failed:" + (response != null ? response.getCode() : "null"));
        }
        // The body must be a JSON object; any other body makes the constructor throw JSONException
        // to the caller.
        return new JSONObject(response.getBody());
    }

    /**
     * Set or unset device status to Okta server
     *
     */
    public void setDeviceStatus(String deviceId, boolean isDeviceCompliant,
                                Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        Log.i(TAG, "Notifying the server of device status " + isDeviceCompliant);

        // For deviceId "abc" and true, the body becomes
        // {"deviceId":"abc","isDeviceCompliant":true}.
        JSONObject payload = new JSONObject();
        try {
            payload.put("deviceId", deviceId);
            payload.put("isDeviceCompliant", isDeviceCompliant);
        } catch (JSONException e) {
            Log.e(TAG, "Error formatting get initial apps request for device: " + deviceId, e);
            return;
        }

        // The enrollment id from storage goes into the request path, and the MIM token
        // authenticates the call.
        AfwSetDeviceStatusRequest request = new AfwSetDeviceStatusRequest(baseUrlStorage.getBaseURL(),
                payload,
                listener,
                errorListener,
                enrollmentStorage.getMimToken(),
                enrollmentStorage.getEnrollmentId());
        mdmApiClient.enqueueRequest(request);
    }

}
