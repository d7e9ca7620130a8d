/*
 * Sends the device-trust OAuth calls: authorizing a transaction by its code, fetching the user
 * consent page, and syncing a session with device-trust status. The JWT-based calls get their
 * request from buildRequest, which puts the JWT under its own header key and can add a
 * Device-Trust header carrying an enrolment id. Session sync instead uses AuthHeaderGenerator
 * headers for a session token. Each method sets a JSON body, POSTs it through the shared
 * OktaHttpClient, and wraps any IOException in an OktaNetworkingException. A non-successful
 * response throws an OktaNetworkingException carrying the status code and body. Consent fetches
 * return the raw response body, and session sync parses it into a response model.
 */
package com.okta.lib.android.networking.api.external.client;

import android.util.ArrayMap;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.okta.lib.android.networking.api.external.model.AuthorizationRequestModel;
import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncRequestModel;
import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncResponseModel;
import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.lib.android.networking.api.external.model.UserConsentRequestModel;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.request.AuthHeaderGenerator;
import com.okta.lib.android.networking.framework.token.JWTToken;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeviceTrustOAuthClient {
    private final static String TAG = "DeviceTrustOAuthClient";
    private final UserAgentManager userAgentManager;
    private final OktaHttpClient oktaHttpClient;

    @Inject
    public DeviceTrustOAuthClient(UserAgentManager userAgentManager,
                                  OktaHttpClient oktaHttpClient) {
        this.userAgentManager = userAgentManager;
        this.oktaHttpClient = oktaHttpClient;
    }

    /**
     * The header name and value both come from the JWTToken itself, so the token decides which
     * authorization header is sent.
     */
    private OktaHttpRequest buildRequest(String url, JWTToken JWTToken, String appName) {
        // An ArrayMap with initial capacity 1 fits the single header; it grows if a second header
        // is added.
        Map<String, List<String>> headers = new ArrayMap<String, List<String>>(1);
        headers.put(JWTToken.getHeaderKey(), Lists.newArrayList(JWTToken.getValueString()));
        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(url, appName);
        oktaHttpRequest.setHeaders(headers);
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        return oktaHttpRequest;
    }

    /**
     * Adds a Device-Trust header beside the JWT header: enrolment id "e1" yields the value "ENR
     * e1", and an empty id yields "ENR ".
     */
    private OktaHttpRequest buildRequest(String url, JWTToken JWTToken, String appName, String enrolmentId) {
        Map<String, List<String>> headers = new ArrayMap<String, List<String>>(1);
        headers.put(JWTToken.getHeaderKey(), Lists.newArrayList(JWTToken.getValueString()));
        headers.put("Device-Trust", Lists.newArrayList(String.format("ENR %s", enrolmentId)));
        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(url, appName);
        oktaHttpRequest.setHeaders(headers);
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        return oktaHttpRequest;
    }

    /**
     * Session sync authorizes with the session token's headers from AuthHeaderGenerator rather
     * than a JWT header.
     */
    private OktaHttpRequest buildSessionSyncRequest(String url, String appName, SessionToken token) {
        Map<String, List<String>> headers = AuthHeaderGenerator.getTokenHeadersList(token);
        OktaHttpRequest oktaHttpRequest = new OktaHttpRequest(url, appName);
        oktaHttpRequest.setHeaders(headers);
        userAgentManager.addOktaUserAgent(oktaHttpRequest);
        oktaHttpRequest.setTimeout(30 / 2, TimeUnit.SECONDS);
        return oktaHttpRequest;
    }

    public void authorizeOAuthTransaction(String baseUrl,
                                          String authId,
                                          JWTToken JWTToken,
                                          String appName) throws OktaNetworkingException {
        // Delegates with an empty enrolment id, so the request still carries a Device-Trust header
        // whose value is just "ENR ".
        authorizeOAuthTransaction(baseUrl, authId, JWTToken, appName, "");
    }

    public void authorizeOAuthTransaction(String baseUrl,
                                          String authId,
                                          JWTToken JWTToken,
                                          String appName,
                                          String enrolmentId) throws OktaNetworkingException {
        // authId goes into the code query parameter as given, without URL encoding.
        String authUrl = String.format("%s/oauth2/authorized/jwt?response_type=code&code=%s", baseUrl, authId);
        OktaHttpRequest httpRequest = buildRequest(authUrl, JWTToken, appName, enrolmentId);
        // The body is an empty JSON object; everything this call needs is in the URL and headers.
        httpRequest.setBody("{}");
        // The code query parameter is left out of the log
        Log.d(TAG, "Hitting authorization endpoint: " + String.format("%s/oauth2/authorized/jwt", baseUrl));
        // Stays null only when post throws, and then the catch rethrows, so the success check
        // below never sees null.
        OktaHttpResponse oktaHttpResponse = null;
        try {
            oktaHttpResponse = oktaHttpClient.post(httpRequest);
        } catch (IOException e) {
            // Transport failures are wrapped, so callers handle only OktaNetworkingException from
            // every method in this class.
            throw new OktaNetworkingException(e);
        }
        if (!oktaHttpResponse.isSuccessful()) {
            throw new OktaNetworkingException(oktaHttpResponse.getCode(), oktaHttpResponse.getBody());
        }
    }

    /**
     * Authorizes the OAuth transaction, sending the authorization details in the request body.
     */
    public void authorizeOAuthTransaction(String baseUrl,
                                          String id,
                                          String scope,
                                          ManagementHintType managementHintType,
                                          String redirectUri,
                                          JWTToken JWTToken,
                                          String appName,
                                          String state,
                                          Boolean allow) throws OktaNetworkingException {
        // Same endpoint and code parameter as the other overloads, but with no Device-Trust
        // header; the decision and its details go in the JSON body built from
        // AuthorizationRequestModel.
        String authUrl = String.format("%s/oauth2/authorized/jwt?response_type=code&code=%s", baseUrl, id);
        OktaHttpRequest httpRequest = buildRequest(authUrl, JWTToken, appName);
        // allow is a boxed Boolean and is handed to the model unchanged, so a null value reaches
        // it.
        AuthorizationRequestModel requestModel = new AuthorizationRequestModel(managementHintType, redirectUri, state, scope, allow);
        Gson gson = new Gson();
        String body = gson.toJson(requestModel, AuthorizationRequestModel.class);
        httpRequest.setBody(body);
        // The code query parameter is left out of the log
        Log.d(TAG, "Hitting authorization endpoint: " + String.format("%s/oauth2/authorized/jwt", baseUrl));
        OktaHttpResponse oktaHttpResponse = null;
        try {
            oktaHttpResponse = oktaHttpClient.post(httpRequest);
        } catch (IOException e) {
           throw new OktaNetworkingException(e);
        }
        if (!oktaHttpResponse.isSuccessful()) {
            throw new OktaNetworkingException(oktaHttpResponse.getCode(), oktaHttpResponse.getBody());
        }
    }


    /**
     * Posts client id, scope and state to the consent endpoint with only the JWT header, and
     * returns the response body without parsing it.
     */
    public String fetchUserConsent(String baseUrl,
                                   String clientId,
                                   String scope,
                                   JWTToken JWTToken,
                                   String appName,
                                   String state) throws OktaNetworkingException {
        Log.d(TAG, "Fetching user consent page for oauth authorization");
        String authUrl = String.format("%s/oauth2/auth/jwt", baseUrl);
        OktaHttpRequest httpRequest = buildRequest(authUrl, JWTToken, appName);
        UserConsentRequestModel requestModel = new UserConsentRequestModel(clientId, scope, state);
        Gson gson = new Gson();
        String body = gson.toJson(requestModel, UserConsentRequestModel.class);
        httpRequest.setBody(body);
        // The full URL can be logged here because this endpoint carries no query parameters.
        Log.d(TAG, "Hitting user consent endpoint: " + authUrl);
        OktaHttpResponse oktaHttpResponse= null;
        try {
            oktaHttpResponse = oktaHttpClient.post(httpRequest);
        } catch (IOException e) {
           throw new OktaNetworkingException(e);
        }
        if (!oktaHttpResponse.isSuccessful()) {
            throw new OktaNetworkingException(oktaHttpResponse.getCode(), oktaHttpResponse.getBody());
        }
        return oktaHttpResponse.getBody();
    }

    /**
     * The parameters are in a different order from the six-argument overload: scope comes before
     * clientId, and state before appName. Callers must match them by position. This overload also
     * sends the redirect URI in the body and adds the Device-Trust header.
     */
    public String fetchUserConsent(String baseUrl,
                                   String scope,
                                   String clientId,
                                   JWTToken JWTToken,
                                   String state,
                                   String appName,
                                   String redirectUri,
                                   String enrolmentId) throws OktaNetworkingException {
        Log.d(TAG, "Fetching user consent page for oauth authorization");
        String authUrl = String.format("%s/oauth2/auth/jwt", baseUrl);
        OktaHttpRequest httpRequest = buildRequest(authUrl, JWTToken, appName, enrolmentId);
        UserConsentRequestModel requestModel = new UserConsentRequestModel(clientId, scope, state, redirectUri);
        Gson gson = new Gson();
        String body = gson.toJson(requestModel, UserConsentRequestModel.class);
        httpRequest.setBody(body);
        Log.d(TAG, "Hitting user consent endpoint: " + authUrl);
        OktaHttpResponse oktaHttpResponse = null;
        try {
            oktaHttpResponse = oktaHttpClient.post(httpRequest);
        } catch (IOException e) {
         throw new OktaNetworkingException(e);
        }
        if (!oktaHttpResponse.isSuccessful()) {
            throw new OktaNetworkingException(oktaHttpResponse.getCode(), oktaHttpResponse.getBody());
        }
        return oktaHttpResponse.getBody();
    }

    /**
     * Builds the sync body from the auth session id, management hint and challenge, and sends it
     * with session-token headers. One Gson instance both serializes the request and parses the
     * response.
     */
    public DeviceTrustSessionSyncResponseModel syncSessionWithDeviceTrustStatus(String baseUrl,
                                                                                String appName,
                                                                                String authSessionId,
                                                                                ManagementHintType managementHintType,
                                                                                String challenge,
                                                                                SessionToken sessionToken) throws OktaNetworkingException {
        DeviceTrustSessionSyncRequestModel requestModel =
                new DeviceTrustSessionSyncRequestModel(authSessionId, managementHintType, challenge);
        String url = String.format("%s/api/internal/v1/devicetrust/sync", baseUrl);
        OktaHttpRequest httpRequest = buildSessionSyncRequest(url, appName, sessionToken);
        Gson gson = new Gson();
        String body = gson.toJson(requestModel, DeviceTrustSessionSyncRequestModel.class);
        httpRequest.setBody(body);
        Log.d(TAG, "Hitting syncSessionWithDeviceTrustStatus endpoint: " + url);
        OktaHttpResponse oktaHttpResponse = null;
        try {
            oktaHttpResponse = oktaHttpClient.post(httpRequest);
        } catch (IOException e) {
            throw new OktaNetworkingException(e);
        }
        if (!oktaHttpResponse.isSuccessful()) {
            throw new OktaNetworkingException(oktaHttpResponse.getCode(), oktaHttpResponse.getBody());
        }
        // Gson returns null for an empty successful body, and malformed JSON raises an unchecked
        // JsonSyntaxException rather than an OktaNetworkingException.
        return gson.fromJson(oktaHttpResponse.getBody(), DeviceTrustSessionSyncResponseModel.class);
    }
}
