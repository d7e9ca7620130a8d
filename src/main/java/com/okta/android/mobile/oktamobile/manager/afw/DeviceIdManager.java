/*
 * Supplies the device id used in server reports, read from a content provider and kept in
 * DeviceIdStorage. fetchDeviceIdAndStoreIt returns the stored id if there is one. Otherwise it
 * queries the provider and stores the result only when it is non-empty and not "0".
 * getStoredDeviceId and isDeviceIdAvailable only read storage.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.storage.afw.DeviceIdStorage;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class DeviceIdManager {

    private static final String TAG = DeviceIdManager.class.getSimpleName();
    private final Context context;
    private final DeviceIdStorage deviceIdStorage;

    @Inject
    public DeviceIdManager(Context context, DeviceIdStorage deviceIdStorage) {
        this.context = context;
        this.deviceIdStorage = deviceIdStorage;
    }

    private String getGsfAndroidId() {
        Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        String ID_KEY = "android_id";
        String params[] = { ID_KEY };
        // The key is passed as selection arguments with no selection string; projection and sort
        // order are null.
        Cursor cursor = context.getContentResolver().query(URI, null, null, params, null);
        if (cursor != null) {
            try {
                // The value is read from the second column, so a missing row or fewer than two
                // columns yields null.
                if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
                    return null;
                }
                try {
                    // The decimal text is rewritten as lowercase hex, so "255" becomes "ff";
                    // non-numeric text yields null.
                    return Long.toHexString(Long.parseLong(cursor.getString(1)));
                } catch (NumberFormatException e) {
                    return null;
                }
            } finally {
                // Closing in finally releases the cursor on every return path inside the try.
                cursor.close();
            }
        }
        return null;
    }

    public String fetchDeviceIdAndStoreIt() {
        if (deviceIdStorage.hasDeviceId()) {
            return deviceIdStorage.getDeviceId();
        }

        String gsfAndroidId = getGsfAndroidId();
        // A "0" or empty id is not stored, so a later call queries the provider again.
        if (TextUtils.isEmpty(gsfAndroidId) || gsfAndroidId.equalsIgnoreCase("0")) {
            return null;
        }

        Log.d(TAG, "Storing deviceId");
        deviceIdStorage.set(gsfAndroidId);
        return gsfAndroidId;
    }

    public String getStoredDeviceId() {
        return deviceIdStorage.getDeviceId();
    }

    public boolean isDeviceIdAvailable() {
        return deviceIdStorage.hasDeviceId();
    }
}
