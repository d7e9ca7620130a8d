/*
 * Sends two calls that use the cached API token: a GET asking whether the current user is
 * eligible, and a POST carrying a username, a password and the device id. Each method builds its
 * request from the stored base URL and the token read at call time, then puts it on MdmApiClient's
 * queue. Results come back only through the listeners the caller supplies. The class keeps no
 * state between calls beyond its injected collaborators.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class DelAuthCredsCacheClient {
    private static final String TAG = DelAuthCredsCacheClient.class.getSimpleName();

    private final MdmApiClient mdmApiClient;
    private final DeviceInfoCollector deviceInfoCollector;
    private final BaseUrlStorage baseUrlStorage;
    private final CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    public DelAuthCredsCacheClient(MdmApiClient pMdmApiClient,
                                   DeviceInfoCollector pDeviceInfoCollector,
                                   BaseUrlStorage pBaseUrlStorage,
                                   CachedApiTokenStorage pCachedApiTokenStorage) {
        this.mdmApiClient = pMdmApiClient;
        this.deviceInfoCollector = pDeviceInfoCollector;
        this.baseUrlStorage = pBaseUrlStorage;
        this.cachedApiTokenStorage = pCachedApiTokenStorage;
    }

    /**
     * Returns at once; the answer arrives later as a JSONObject in listener, or as an error in
     * errorListener.
     */
    public void isCurrentUserEligibleForCachedDelauthCreds(Response.Listener<JSONObject> listener,
                                                           Response.ErrorListener errorListener) {
        // The body is null because the GET sends none. Base URL and token are read fresh on each
        // call, so a token stored later is used by the next call.
        DelAuthCredsCacheIsEligibleRequest request = new DelAuthCredsCacheIsEligibleRequest(
                baseUrlStorage.getBaseURL(),
                null,
                listener,
                errorListener,
                cachedApiTokenStorage.getToken());

        mdmApiClient.enqueueRequest(request);
    }

    /**
     * Unlike the eligibility check, this call also needs the device id from DeviceInfoCollector,
     * which is read while the body is built.
     */
    public void sendCreds(String username, String password,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        JSONObject jsonObject = new JSONObject();

        // With org.json, putting a null value removes the key, so a null username or password
        // leaves that field out of the body and does not send null.
        try {
            jsonObject.put("oktaMobileId", deviceInfoCollector.getOktaId());
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
            // Turns the checked exception into an unchecked one. No request is queued in this
            // case, and neither listener is ever called.
            throw new RuntimeException(e);
        }

        DelAuthCredsCacheUpdateRequest request = new DelAuthCredsCacheUpdateRequest(
                baseUrlStorage.getBaseURL(),
                jsonObject,
                listener,
                errorListener,
                cachedApiTokenStorage.getToken());

        mdmApiClient.enqueueRequest(request);
    }
}
