/*
 * Each change notification from the watched content source triggers a device id lookup through
 * DeviceIdManager. While the lookup returns nothing, the observer logs and stays registered for
 * the next change. Once an id comes back, it sends the unregister action to ContentObserverService
 * so that the watching stops.
 */
package com.okta.android.mobile.oktamobile.afw;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager;
import com.okta.lib.android.common.utilities.Log;

/**
 * Watches Google Services Framework for the device id a new work profile gets. Once the id is
 * stored, it asks ContentObserverService to stop watching.
 */
public class AfwContentObserver extends ContentObserver {

    private static final String TAG = AfwContentObserver.class.getSimpleName();

    private final DeviceIdManager deviceIdManager;

    public AfwContentObserver(Handler handler, DeviceIdManager deviceIdManager) {
        super(handler);
        this.deviceIdManager = deviceIdManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        String deviceId = deviceIdManager.fetchDeviceIdAndStoreIt();
        // A null or empty id means the id isn't available yet, so nothing is unregistered and a
        // later change retries the lookup.
        if (TextUtils.isEmpty(deviceId)) {
            Log.d(TAG, "GServices changed, device id not available yet");
            return;
        }
        Log.i(TAG, "Device id available, unregistering the observer");
        // onChange is given no Context, so the application context is used to start the service.
        Context context = OktaApp.getContext();
        Intent intent = new Intent(context, ContentObserverService.class);
        intent.setAction("unregister_afw_contentobesrver");
        context.startService(intent);
    }
}
