/*
 * Builds and sends the device registration calls for a user's client instance: registration with
 * an access token, fetching an activation token, updating a registration with a session or JWT
 * token, and deactivation. Each public method gets its request from a private builder. The builder
 * combines a URL formatted from the model's base URL, user id and client id with authorization
 * headers, the user agent, a 15-second timeout and the whole DeviceInfoModel serialized by Gson as
 * the JSON body. Requests go out through the injected OktaHttpClient as POST, except updates,
 * which use PUT. Any non-successful response has its body logged and becomes an IOException
 * carrying the status code.
 */
package com.okta.lib.android.networking.api.external.client;

import android.util.Log;

import com.google.gson.Gson;
import com.okta.lib.android.networking.api.external.model.DeviceActivationResponseModel;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.request.AuthHeaderGenerator;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.ApiToken;
import com.okta.lib.android.networking.framework.token.JWTToken;
import com.okta.lib.android.networking.framework.token.Token;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeviceRegistrationClient {
    private static final String TAG = "DeviceRegistrationClient";

    private final OktaHttpClient oktaHttpClient;
    private final UserAgentManager userAgentManager;
    /**
     * Read only when an activation token is fetched without an explicit token; every other call
     * takes its token as a parameter.
     */
    private final SessionStorage sessionStorage;

    @Inject
    public DeviceRegistrationClient(UserAgentManager userAgentManager,
                             OktaHttpClient oktaHttpClient,
                             SessionStorage sessionStorage) {
        this.oktaHttpClient = oktaHttpClient;
        this.userAgentManager = userAgentManager;
        this.sessionStorage = sessionStorage;
    }

    /**
     * Uses whatever token session storage holds at call time; if none is stored, the overload
     * below throws.
     */
    private OktaHttpRequest buildActivationTokenRequest(DeviceInfoModel deviceInfoModel) throws IOException {
        return buildActivationTokenRequest(deviceInfoModel, sessionStorage.getToken());
    }

    private OktaHttpRequest buildActivationTokenRequest(DeviceInfoModel deviceInfoModel,
                                                        Token sessionToken) throws IOException {
        // A missing token fails here, before any URL, header or body is built, as a checked
        // IOException with a NullPointerException cause.
        if (sessionToken == null) {
            IOException exception = new IOException("Unable to find valid token", new NullPointerException());
            throw exception;
        }

        final String ACTIVATION_URL = buildActivationUrl(deviceInfoModel.getBaseUrl(),
                deviceInfoModel.getUserId(),
                deviceInfoModel.getClientId());

        Map<String, List<String>> headerMap = AuthHeaderGenerator
                .getTokenHeadersList(sessionToken);

        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(ACTIVATION_URL, deviceInfoModel.getAppName());

        // Add Authorization headers and debugging header to the request
        oktaHttpRequest.setHeaders(headerMap);
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        // 30 / 2 evaluates to 15, so the request times out after 15 seconds; every builder in this
        // class uses the same value.
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        String jsonBody = buildRequestBody(deviceInfoModel);
        oktaHttpRequest.setBody(jsonBody);
        return oktaHttpRequest;
    }


    private String buildActivationUrl(String baseUrl, String userId, String clientInstanceId) {
        return String.format("%s/api/internal/v1/users/%s/clients/%s/device",
                baseUrl,
                userId,
                clientInstanceId);
    }


    /**
     * This builder does not check the token for null itself; deactivateRegistration rejects a null
     * token before calling it.
     */
    private OktaHttpRequest buildDeactivationRequest(DeviceInfoModel deviceInfoModel,
                                                     Token sessionToken) {
        final String DEACTIVATION_URL = buildDeactivationUrl(deviceInfoModel.getBaseUrl(),
                deviceInfoModel.getUserId(),
                deviceInfoModel.getClientId());
        Map<String, List<String>> headerMap = AuthHeaderGenerator
                .getTokenHeadersList(sessionToken);

        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(DEACTIVATION_URL, deviceInfoModel.getAppName());
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        oktaHttpRequest.setHeaders(headerMap);
        String jsonBody = buildRequestBody(deviceInfoModel);
        oktaHttpRequest.setBody(jsonBody);
        return oktaHttpRequest;
    }

    private String buildDeactivationUrl(String baseUrl, String userId, String clientInstanceId) {
        return String.format("%s/api/internal/v1/users/%s/clients/%s/deactivate",
                baseUrl,
                userId,
                clientInstanceId);
    }

    /**
     * Only the status code goes into the message; each caller logs the response body separately
     * before throwing.
     */
    private IOException buildNetworkException(final int code) {
        return new IOException("Request failed with response code of " + code);
    }

    /**
     * Registration authorizes with the raw access token wrapped in an ApiToken and uses the
     * factor-registration headers, not the session-token headers that the activation and
     * deactivation builders use.
     */
    private OktaHttpRequest buildRegistrationRequest(DeviceInfoModel deviceInfoModel,
                                                     String accessToken) {
        final String REGISTRATION_URL = buildRegistrationUrl(deviceInfoModel.getBaseUrl(),
                deviceInfoModel.getUserId(),
                deviceInfoModel.getClientId());

        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(REGISTRATION_URL,
                deviceInfoModel.getAppName());
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        final Map<String, List<String>> headers = AuthHeaderGenerator
                .getFactorRegistrationHeadersList(new ApiToken(accessToken));
        oktaHttpRequest.setHeaders(headers);
        String jsonBody = buildRequestBody(deviceInfoModel);
        oktaHttpRequest.setBody(jsonBody);
        return oktaHttpRequest;
    }


    private String buildRegistrationUrl(String baseUrl, String userId, String clientInstanceId) {
        return String.format("%s/api/internal/v1/users/%s/clients/%s/register",
                baseUrl,
                userId,
                clientInstanceId);
    }

    /**
     * A new Gson is created on each call, and all four endpoints receive this same serialized
     * model as their body.
     */
    private String buildRequestBody(DeviceInfoModel deviceInfoModel) {
        Gson gson = new Gson();
        return gson.toJson(deviceInfoModel, DeviceInfoModel.class);
    }

    /**
     * The null check runs before the request is built; on success the method returns normally and
     * ignores the response body.
     */
    public void deactivateRegistration(DeviceInfoModel deviceInfoModel, Token sessionToken) throws IOException {
        if (sessionToken == null) {
            throw new IOException("Session or JWT Token required");
        }
        final OktaHttpRequest oktaHttpRequest = buildDeactivationRequest(deviceInfoModel, sessionToken);
        final OktaHttpResponse response = oktaHttpClient.post(oktaHttpRequest);
        if (!response.isSuccessful()) {
            Log.e(TAG, response.getBody());
            throw buildNetworkException(response.getCode());
        }
    }

    /**
     * Takes the token from session storage, posts to the device endpoint and returns the
     * activation token parsed from the JSON response.
     */
    public String getActivationToken(DeviceInfoModel deviceInfoModel) throws IOException {
        final OktaHttpRequest request = buildActivationTokenRequest(deviceInfoModel);
        final OktaHttpResponse response = oktaHttpClient.post(request);
        if (!response.isSuccessful()) {
            Log.e(TAG, response.getBody());
            throw buildNetworkException(response.getCode());
        }
        // Malformed JSON in a successful response makes Gson throw its unchecked
        // JsonSyntaxException, which is not turned into an IOException.
        final DeviceActivationResponseModel responseModel = new Gson().
                fromJson(response.getBody(), DeviceActivationResponseModel.class);
        return responseModel.getActivationToken();
    }

    public void registerApplication(final String accessToken, final DeviceInfoModel deviceInfoModel) throws IOException {
        final OktaHttpRequest request = buildRegistrationRequest(deviceInfoModel, accessToken);
        final OktaHttpResponse response = oktaHttpClient.post(request);
        if (!response.isSuccessful()) {
            Log.e(TAG, response.getBody());
            throw buildNetworkException(response.getCode());
        }
    }

    /**
     * Sends the same URL, headers and body as the activation request, but with the given JWT and
     * as a PUT; a null JWT makes the builder throw an IOException.
     */
    public void updateRegistration(final DeviceInfoModel deviceInfoModel, JWTToken JWTToken) throws IOException {
        final OktaHttpRequest request = buildActivationTokenRequest(deviceInfoModel, JWTToken);
        final OktaHttpResponse response = oktaHttpClient.put(request);
        if (!response.isSuccessful()) {
            Log.e(TAG, response.getBody());
            throw buildNetworkException(response.getCode());
        }
    }
}
