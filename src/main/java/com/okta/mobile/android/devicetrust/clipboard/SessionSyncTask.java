/*
 * Runs one session-sync request against the device trust endpoint as a Callable and reports the
 * result through a listener rather than a return value. The storage and OAuth client come from the
 * injected constructor, while the device data and listener are set afterwards through setters and
 * must both be present before call(). call() passes the base URL, app name, client id, management
 * hint type, hint value and stored token to the client, then hands the response to onSuccess.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.client.DeviceTrustOAuthClient;
import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncResponseModel;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public class SessionSyncTask implements Callable<Void>{

    private static final String LOG_TAG = SessionSyncTask.class.getSimpleName();

    private final SessionStorage sessionStorage;
    private final DeviceTrustOAuthClient client;
    /**
     * Set after construction through setDeviceTrustData; call() rejects a null value before any
     * network work.
     */
    private DeviceTrustData deviceTrustData;
    private SessionSyncListener listener;

    @Inject
    public SessionSyncTask(final SessionStorage sessionStorage, final DeviceTrustOAuthClient client) {
        this.sessionStorage = sessionStorage;
        this.client = client;
    }

    /**
     * The return value is always null and results go only to the listener. Data is checked before
     * the listener, so when both are missing the message names the device data.
     */
    @Override
    public Void call() throws ValidationException{
        if (deviceTrustData == null) {
            Log.e(LOG_TAG, "DeviceTrustData object is null");
            throw new ValidationException("No device data provided");
        }

        if (listener == null) {
            Log.e(LOG_TAG, "Listener object is null");
            throw new ValidationException("No listener provided");
        }

        // An OktaNetworkingException is not rethrown: it reaches listener.onError wrapped in
        // DeviceTrustException and call() returns normally. The token is read from sessionStorage
        // at call time, not at construction.
        try {
            DeviceTrustSessionSyncResponseModel response = client.syncSessionWithDeviceTrustStatus(
                deviceTrustData.getBaseUrl(),
                deviceTrustData.getAppName(),
                deviceTrustData.getClientId(),
                deviceTrustData.getManagementHintType(),
                deviceTrustData.getManagementHint(),
                sessionStorage.getToken()
            );
            listener.onSuccess(response);
        } catch (OktaNetworkingException e) {
            Log.e(LOG_TAG, "Error calling session sync endpoint : " + e.getMessage());
            listener.onError(new DeviceTrustException("Error calling session sync endpoint", e));
        }
        return null;
    }

    public void setDeviceTrustData(DeviceTrustData deviceTrustData) {
        this.deviceTrustData = deviceTrustData;
    }
    public void setListener(SessionSyncListener listener) {
        this.listener = listener;
    }
}
