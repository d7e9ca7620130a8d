package com.okta.android.mobile.oktamobile.spydrsafe.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.lib.android.common.utilities.Log;

/**
 * Helper class for saving critical device identification information to storage.
 */
public class DeviceIdentificationHelper {

    private static final String TAG = DeviceIdentificationHelper.class.getSimpleName();
    /**
     * The background thread shares this field. Every saveCriticalInfo call replaces it before that
     * thread starts.
     */
    private static CommonPreferences storage;

    /**
     * Prepare the DeviceIdentificationHelper to be able to save the Mac Address.
     *
     * @param context Interface to global context
     */
    private static void prepareSaveMacAddress(Context context) {
        // prepare the storage, so it can save in the background
        storage = new CommonPreferencesImpl(context, "storage");
    }

    /**
     * Save the WIFI MAC Address.
     * @param context   Interface to global context
     */
    private static void saveWiFiMacAddress(Context context) {
        //check if device is capable of wifi, if not, leave this function
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI)) {
            return;
        }

        //check if the WiFi Mac Address has already been set, if so, leave this function
        if (storage.getString("WifiMacAddress", "").length() > 0) {
            // An empty stored value counts as not yet saved, so the lookup below runs again.
            return;
        }

        // set the MAC address
        try {
            // Enable the WIFI if it is disabled so the mac address can be read.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Records whether wifi was switched on here, so only then is it switched back off.
            // Wifi the user had enabled stays on.
            boolean shouldResetWifi = false;
            if (!wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(true);
                shouldResetWifi = true;
            }

            // now that we have taken care of enabling wifi if it was disabled try to get the mac address.
            // this could return null if wifi is still not enabled
            WifiInfo wiFiInfo = wifi.getConnectionInfo();
            String macAddress = null;
            // Polls up to 500 times at 100 ms each, so this thread can block for about 50 seconds
            // before giving up with a null address.
            for (int i = 0; i < 500; i++) {
                wiFiInfo = wifi.getConnectionInfo();
                macAddress = wiFiInfo != null ? wiFiInfo.getMacAddress() : null;
                if (macAddress != null) {
                    break;
                }
                Thread.sleep(100);
            }

            // if wifi was originally disabled, restore it to disabled here
            if (shouldResetWifi) {
                wifi.setWifiEnabled(false);
            }

            // A null address stores nothing, so a later saveCriticalInfo call tries again.
            if (macAddress != null) {
                //only goes to storage if needed
                storage.set("WifiMacAddress", macAddress);
                Log.d(TAG, "Setting WIFI_MAC_ADDRESS = " + macAddress);
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is only logged, and no address is
            // stored.
            Log.e(TAG, "Error saving the wifi mac address", e);
        }
    }

    /**
     * Saves crucial device identifiers into storage.
     */
    public static void saveCriticalInfo(final Context context) {
        // Storage must exist before the thread starts, because saveWiFiMacAddress reads it
        // straight away.
        prepareSaveMacAddress(context);

        //save the MAC addresses in another thread, since it can take seconds each
        Thread saveWiFiMacAddress = new Thread(new Runnable() {
            @Override
            public void run() {
                saveWiFiMacAddress(context);
            }
        }, context.getString(R.string.devicetrust_device_identification_thread_name));
        // This returns at once; the address is saved later, or not at all.
        saveWiFiMacAddress.start();
    }
}
