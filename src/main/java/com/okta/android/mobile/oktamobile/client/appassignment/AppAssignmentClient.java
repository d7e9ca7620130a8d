/*
 * Reads and updates app assignments by ID through MdmApiClient, authenticating with the cached API
 * token instead of a session token. Each method takes the base URL and token from storage when it
 * runs, builds a request and enqueues it, and results return only through the listeners passed in.
 * The update sends the new username and password as a JSON body.
 */
package com.okta.android.mobile.oktamobile.client.appassignment;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAssignmentClient {

    private static final String TAG = "AppAssignmentClient";

    private final MdmApiClient mdmApiClient;
    private final BaseUrlStorage baseUrlStorage;
    private final CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    public AppAssignmentClient(MdmApiClient mdmApiClient, BaseUrlStorage baseUrlStorage, CachedApiTokenStorage cachedApiTokenStorage) {
        this.mdmApiClient = mdmApiClient;
        this.baseUrlStorage = baseUrlStorage;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    public void getAppAssignment(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                 String appAssignmentId) {
        // A null params argument means the GET carries no body.
        AppAssignmentGetRequest appAssignmentRequest =
            new AppAssignmentGetRequest(baseUrlStorage.getBaseURL(), null, listener, errorListener,
                                        cachedApiTokenStorage.getToken(), appAssignmentId
            );

        mdmApiClient.enqueueRequest(appAssignmentRequest);
    }

    public void updateAppAssignment(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                    String appAssignmentId, String username, String password) {
        // A null username or password is left out of the body, since putting a null value into a
        // JSONObject removes that key.
        JSONObject body = new JSONObject();

        try {
            body.put("username", username);
            body.put("password", password);
        } catch (JSONException e) {
            // On a JSON error the request is never enqueued and neither listener is called, so the
            // caller gets no callback at all.
            Log.e(TAG, e.getLocalizedMessage());
            return;
        }

        AppAssignmentCredentialUpdateRequest appAssignmentCredentialUpdateRequest =
            new AppAssignmentCredentialUpdateRequest(baseUrlStorage.getBaseURL(), body, listener, errorListener,
                                                     cachedApiTokenStorage.getToken(),
                                                     appAssignmentId);

        mdmApiClient.enqueueRequest(appAssignmentCredentialUpdateRequest);
    }

}
