/*
 * Reports to the server whether the device passcode is compliant, but only when needed.
 * updateDeviceStatus first requires a stored device id and a passcode policy flag. It then sends
 * the current compliance through AfwClient when the server was never told or the stored compliance
 * differs from DeviceAdminHelper's current answer. A successful response records the sent value in
 * DeviceComplianceStorage, which is the value later calls compare against.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.GenericNetworkResultCallBack;
import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceComplianceStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

import org.json.JSONObject;

public class AfwDeviceStatusUpdateManager {

    private static final String TAG = AfwDeviceStatusUpdateManager.class.getSimpleName();
    private final AfwClient afwClient;
    private final DeviceAdminHelper deviceAdminHelper;
    private final DeviceComplianceStorage deviceComplianceStorage;
    private final DeviceIdManager deviceIdManager;

    @Inject
    public AfwDeviceStatusUpdateManager(DeviceComplianceStorage deviceComplianceStorage,
                                                AfwClient afwClient, DeviceAdminHelper deviceAdminHelper,
                                                DeviceIdManager deviceIdManager) {
        this.deviceComplianceStorage = deviceComplianceStorage;
        this.afwClient = afwClient;
        this.deviceAdminHelper = deviceAdminHelper;
        this.deviceIdManager = deviceIdManager;
    }

    /**
     * Compliance arrives as a parameter, so the value stored on success is the one that was sent,
     * not a later re-read.
     */
    private void updateServerWithDeviceStatus(String deviceId, final boolean isDeviceCompliant, final GenericNetworkResultCallBack resultCallBack) {
        // Null or empty ids are rejected before any request is made.
        if (TextUtils.isEmpty(deviceId)) {
            Log.w(TAG, "Unable to retrieve deviceId from Google");
            resultCallBack.onFailure(new VolleyError("Unable to retrieve deviceId from Google"));
            return;
        }
        Response.Listener<JSONObject> successResponse = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "Notified server successfully of device status");
                // Storage is written only here, on success, so a failed request leaves it
                // untouched and the checks in updateDeviceStatus hold again on the next call.
                deviceComplianceStorage.setServerTold(isDeviceCompliant);
                if (resultCallBack != null) {
                    resultCallBack.onSuccess(response);
                }
            }
        };

        Response.ErrorListener errorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                if (resultCallBack != null) {
                    resultCallBack.onFailure(error);
                }
            }
        };

        afwClient.setDeviceStatus(deviceId, isDeviceCompliant, successResponse, errorResponse);
    }

    public boolean hasDeviceComplianceChanged() {
        // With no compliance value stored yet, this counts as changed, so the first report is
        // always sent.
        if (!deviceComplianceStorage.hasDeviceComplianceKey()) {
            return true;
        }
        // Example: stored compliant is true and the passcode is now non-compliant, so true !=
        // false gives changed = true.
        boolean deviceComplianceChanged = deviceAdminHelper.isPasscodeCompliant() != deviceComplianceStorage.isDeviceCompliant();
        Log.d(TAG, "Has device compliance changed = " + deviceComplianceChanged);
        return deviceComplianceChanged;
    }

    public void updateDeviceStatus() {
        // Fire-and-forget form; the null callback is passed through.
        updateDeviceStatus(null);
    }

    public void updateDeviceStatus(GenericNetworkResultCallBack callBack) {
        Log.d(TAG, "Update device status called");
        // Either missing piece ends the call with no request; a supplied callback gets a failure.
        if (!deviceIdManager.isDeviceIdAvailable() || !deviceComplianceStorage.hasDevicePasscodePolicyBeenSet()) {
            Log.d(TAG, "DeviceId not stored yet/policy not set. returning");
            if (callBack != null) {
                callBack.onFailure(new VolleyError("DeviceId not stored yet/policy not set. returning"));
            }
            return;
        }

        // If the server was told and compliance is unchanged, nothing is sent and the callback is
        // never invoked.
        if (!wasServerTold() || hasDeviceComplianceChanged()) {
            Log.d(TAG, "Server not told before or device compliance has changed");
            updateServerWithDeviceStatus(deviceIdManager.getStoredDeviceId(), deviceAdminHelper.isPasscodeCompliant(), callBack);
        }
    }

    public boolean wasServerTold() {
        return deviceComplianceStorage.wasServerTold();
    }
}
