/*
 * Sends two kinds of app calls for this device through MdmApiClient: a GET for the native Android
 * app list and a PUT that uploads an app inventory JSON body. Both methods read the base URL and
 * the session token from storage at the moment they are called, build the request, and enqueue it.
 * The response or error reaches the caller only through the listeners passed in.
 */
package com.okta.android.mobile.oktamobile.client.app;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import javax.inject.Inject;

import org.json.JSONObject;

public class AppClient {

    private final MdmApiClient mdmApiClient;
    private final SessionStorage sessionStorage;
    private final BaseUrlStorage baseUrlStorage;
    private final DeviceInfoCollector deviceInfoCollector;

    @Inject
    public AppClient(MdmApiClient mdmApiClient, SessionStorage sessionStorage,
                     BaseUrlStorage baseUrlStorage, DeviceInfoCollector deviceInfoCollector) {
        this.mdmApiClient = mdmApiClient;
        this.baseUrlStorage = baseUrlStorage;
        this.sessionStorage = sessionStorage;
        this.deviceInfoCollector = deviceInfoCollector;
    }

    public void getApps(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The device's Okta ID goes into the request path, and params is null because this GET
        // sends no body.
        AppGetRequest request =
            new AppGetRequest(baseUrlStorage.getBaseURL(), deviceInfoCollector.getOktaId(), null, listener, errorListener,
                              sessionStorage.getToken());
        mdmApiClient.enqueueRequest(request);
    }

    /**
     * appInventoryUrl is passed through unchanged and becomes the whole relative URL of the PUT.
     */
    public void putAppInventory(String appInventoryUrl, JSONObject inventory, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        // The inventory object is sent as the PUT body.
        AppInventoryPutRequest request =
            new AppInventoryPutRequest(baseUrlStorage.getBaseURL(), appInventoryUrl, inventory, listener, errorListener,
                                       sessionStorage.getToken());
        mdmApiClient.enqueueRequest(request);
    }

}
