/*
 * Gathers device facts such as identity, OS level, storage, network and encryption state from
 * Android system services, Build fields and system properties, and keeps the identifiers it
 * invents in persistent preferences. The GUID serial, the Okta id and the device UDID are each
 * created on the first request that finds them empty, and are read back from preferences after
 * that, so they survive restarts. The GUID serial feeds the nonce-keyed HMAC fingerprint, and
 * generateDeviceId supplies both the stored UDID and the Okta id. Reads that need READ_PHONE_STATE
 * also require the app to be the profile or device owner.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.spydrsafe.core.utils.SHA1Calculator;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceType;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Named;

public class DeviceInfoCollector {

    private static final String TAG = DeviceInfoCollector.class.getSimpleName();
    private static final String OKTA_ID_KEY = "okta_id";
    private static final String GUID_AS_SERIAL_KEY = "guid_as_serial";
    private static final String DEVICE_UDID_KEY = "device_udid";
    private static final String OS_SDK_VERSION_KEY = "os_sdk_version";

    /**
     * The telephony and Wi-Fi managers and the resolver are looked up once in the constructor and
     * reused by every getter that needs them.
     */
    private TelephonyManager mTelMan;
    private WifiManager mWifiMan;
    private ContentResolver mResolver;
    /**
     * Holds the invented identifiers (GUID serial, Okta id, UDID) and the first SDK level seen,
     * under the key constants above.
     */
    private final CommonPreferences persistentPrefs;
    private final PermissionUtil permissionUtil;
    private final Context context;
    /**
     * A second preferences store, read only for developer overrides such as the test Okta id.
     */
    private final CommonPreferences developerSettings;
    /**
     * Used only to check whether this package is the profile or device owner, which gates the MEID
     * and serial reads.
     */
    private final DevicePolicyManager devicePolicyManager;

    @Inject
    public DeviceInfoCollector(@Named("OktaMobile_PersistentPreferences") CommonPreferences persistentPrefs,
        PermissionUtil permissionUtil, Context context, @Named("developerSettings") CommonPreferences developerSettings,
        @Named("contextAdmin") DevicePolicyManager devicePolicyManager) {
        this.persistentPrefs = persistentPrefs;
        this.permissionUtil = permissionUtil;
        this.context = context;
        this.developerSettings = developerSettings;
        this.devicePolicyManager = devicePolicyManager;
        mTelMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mWifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mResolver = context.getContentResolver();
    }

    /**
     * Scans the network interfaces for one named wlan0, matching case-insensitively, and formats
     * its hardware address; it returns null when there is no such interface, no address, or an
     * exception is thrown.
     */
    private String getWlan0MacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder macAddress = new StringBuilder();
                for (int i = 0; i < macBytes.length; i++) {
                    // Each byte is masked to 0..255 and written as hex with no zero padding, so
                    // the bytes 0x02, 0x0A, 0xFF come out as "2:a:ff" and not "02:0a:ff".
                    macAddress.append(Integer.toHexString(macBytes[i] & 0xFF));
                    if (i != macBytes.length - 1) {
                        macAddress.append(':');
                    }
                }
                return macAddress.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error to get mac address for wlan0", e);
        }
        return null;
    }

    private boolean isProfileOrDeviceOwnerApp() {
        return devicePolicyManager.isProfileOwnerApp(context.getPackageName()) ||
            devicePolicyManager.isDeviceOwnerApp(context.getPackageName());
    }

    /**
     * Static so that code without an instance can tell whether it is running under Robolectric,
     * which reports "robolectric" as the build fingerprint.
     */
    public static boolean isUnitTest() {
        return "robolectric".equalsIgnoreCase(Build.FINGERPRINT);
    }

    /**
     * Both capacity getters get their StatFs through this one method on the external storage path,
     * so a subclass can supply different stats.
     */
    protected StatFs createStatsForStoragePath() {
        File path = Environment.getExternalStorageDirectory();
        return new StatFs(path.getPath());
    }

    public String getAppName() {
        return "OktaMobile";
    }

    /**
     * A device with no telephony radio (PHONE_TYPE_NONE) counts as a tablet, and any other phone
     * type counts as a smartphone.
     */
    public DeviceType getDeviceType() {
        if (mTelMan.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
            return DeviceType.TABLET;
        else
            return DeviceType.SMARTPHONE;
    }

    public String getDeviceTypeString() {
        if (mTelMan.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
            return "TABLET";
        else
            return "PHONE";
    }

    /**
     * Creates a random UUID on the first call, or whenever the stored value is empty, and persists
     * it; later calls return the same 36-character string.
     */
    public String getGUIDasSerial() {
        String guid = persistentPrefs.getString(GUID_AS_SERIAL_KEY, "");

        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            persistentPrefs.set(GUID_AS_SERIAL_KEY, guid);
        }
        return guid;
    }

    public String getIpAddress() {

        WifiInfo info = mWifiMan.getConnectionInfo();
        int ip = info.getIpAddress();
        return Formatter.formatIpAddress(ip);
    }

    public String getLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    /**
     * Returns null only when StatFs can't be built for the path.
     */
    public Integer getTotalDiskCapacity() {
        StatFs stats;
        try {
            stats = createStatsForStoragePath();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Unable to create stats of storage path.", e);
            return null;
        }
        long blockSize = stats.getBlockSize();
        long totalBlocks = stats.getBlockCount();
        // Bytes are worked out in long and divided by 1048576 to give whole MiB, truncated:
        // 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, which gives 7812.
        return (int) (totalBlocks * blockSize / 1048576);
    }

    public Integer getAvailableDiskCapacity() {
        StatFs stats;
        try {
            stats = createStatsForStoragePath();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Unable to create stats of storage path.", e);
            return null;
        }
        long blockSize = stats.getBlockSize();
        long unusedBlocks = stats.getAvailableBlocks();
        // Same MiB arithmetic as the total, using the blocks still available to the app.
        return (int) (unusedBlocks * blockSize / 1048576);
    }

    /**
     * Turns an empty MAC string into null, so callers see only null or a non-empty address.
     */
    public String getMacAddress() {
        String mac = getWlan0MacAddress();

        if (mac != null && mac.length() > 0) {
            return mac;
        }

        return null;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns null when the app isn't profile or device owner or lacks READ_PHONE_STATE, and an
     * empty string when the platform still denies the read; generateOldOktaId treats both as
     * empty.
     */
    public String getMeid() {
        if (isProfileOrDeviceOwnerApp() && permissionUtil.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            try {
                return mTelMan.getDeviceId();
            } catch (SecurityException e) {
                return "";
            }
        }
        return null;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Stores the SDK level only when the key is absent, so the preference keeps the first level
     * seen, but the return value is always the current Build.VERSION.SDK_INT.
     */
    public int getOSVersionInt() {
        if (!persistentPrefs.doesKeyExist(OS_SDK_VERSION_KEY)) {
            persistentPrefs.set(OS_SDK_VERSION_KEY, Build.VERSION.SDK_INT);
        }
        return Build.VERSION.SDK_INT;
    }

    /**
     * Convenience method to check if a certain API Level is present on a device.
     * @param apiLevel as a int.
     * @return True if device API level is equal to or above this value.
     */
    public boolean isApiLevelHighEnough(int apiLevel) {
        return getOSVersionInt() >= apiLevel;
    }

    /**
     * Reads the policy service from the app context, not from the injected manager; a missing
     * service gives 0, which matches none of the active states, so isDeviceEncrypted then reports
     * false.
     */
    public int getDeviceEncryptionStatus() {
        DevicePolicyManager dpm = (DevicePolicyManager) OktaApp.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);

        int status = 0;
        if (dpm != null) {
            status = dpm.getStorageEncryptionStatus();
        }
        return status;
    }

    public boolean isDeviceEncrypted() {
        int status = getDeviceEncryptionStatus();

        // Any of the three active states counts as encrypted, whether the key is the default one
        // or per user.
        boolean isEncrypted = status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE ||
            status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY ||
            status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;
        return isEncrypted;
    }

    /**
     * With the developer override on, the stored id is forced to "test_1234" before it is read, so
     * the override takes effect on the next call without clearing preferences.
     */
    public String getOktaId() {
        boolean useTestOktaId = developerSettings.getBoolean("preference_override_oktamobileId", false);
        if (useTestOktaId && !"test_1234".equals(persistentPrefs.getString(OKTA_ID_KEY))) {
            // This should only ever be executed once during the lifetime of the test okta id.
            persistentPrefs.set(OKTA_ID_KEY, "test_1234");
        }
        String oktaId = persistentPrefs.getString(OKTA_ID_KEY, "");
        // An empty stored id triggers generateOktaId, which also rewrites the stored UDID from
        // ANDROID_ID.
        if (TextUtils.isEmpty(oktaId)) {
            return generateOktaId();
        }


        return oktaId;
    }

    /**
     * Returns the stored UDID, or generates and stores one from ANDROID_ID when it is empty.
     */
    public String getAndroidId() {
        String deviceUdid = persistentPrefs.getString(DEVICE_UDID_KEY, "");
        if (TextUtils.isEmpty(deviceUdid)) {
            return generateDeviceId();
        }
        return deviceUdid;
    }

    /**
     * Builds "nonce|hash|serial", where hash is the lowercase hex HMAC-SHA256 of the GUID serial
     * keyed by the nonce's bytes; an empty or null nonce gives null before any crypto runs.
     */
    public String generateFingerprintWithNonce(String nonce) throws InvalidKeyException,
        NoSuchAlgorithmException {
        if (TextUtils.isEmpty(nonce)) {
            return null;
        }

        String serialNumber = getGUIDasSerial();

        // The GUID from getGUIDasSerial is 36 characters, so this cut only changes a longer stored
        // value, keeping the hashed text and the appended serial the same.
        if (serialNumber.length() > 36) {
            serialNumber = serialNumber.substring(0, 36);
        }

        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(nonce.getBytes(), "HmacSHA256");
        sha256_HMAC.init(secret_key);

        // Both key and message use String.getBytes, that is the platform default charset, so the
        // fingerprint depends on that encoding for non-ASCII input.
        byte[] bytes = sha256_HMAC.doFinal(serialNumber.getBytes());

        StringBuilder hashValue = new StringBuilder();
        for (byte aByte : bytes) {
            // Each of the 32 MAC bytes becomes two uppercase hex digits, lowercased below, giving
            // a 64-character hash.
            hashValue.append(String.format("%02X", aByte));
        }

        String hash = hashValue.toString().toLowerCase();

        if (TextUtils.isEmpty(hash)) {
            return null;
        }

        return nonce + "|" + hash + "|" + serialNumber;

    }

    /**
     * Tries the listed system properties in order through reflection and returns the first
     * non-empty one; if none is set or the reflection fails, it falls back to the Build serial
     * APIs.
     */
    public String getSerial() {

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);

            String value = (String) get.invoke(c, "ril.serialnumber", "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            value = (String) get.invoke(c, "gsm.sn1", "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            value = (String) get.invoke(c, "ro.serialno", "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            value = (String) get.invoke(c, "sys.serialnumber", "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            // The exception is logged without its stack trace, and the method goes on to the Build
            // fallback.
            Log.e(TAG, "Error finding serial");
        }

        // Build.getSerial is called only with both the permission and owner status; a
        // SecurityException gives an empty string, and without them the method returns
        // Build.SERIAL.
        if (permissionUtil.isPermissionGranted(Manifest.permission.READ_PHONE_STATE) && isProfileOrDeviceOwnerApp()) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return "";
            }
        } else {
            return Build.SERIAL;
        }
    }

    /**
     * Reads ANDROID_ID from secure settings and overwrites the stored UDID with it on every call,
     * even when a value is already stored.
     */
    public String generateDeviceId() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID);

        persistentPrefs.set(DEVICE_UDID_KEY, deviceId);
        return deviceId;
    }

    /**
     * Uses the same ANDROID_ID value as the UDID, so after this call the stored Okta id and the
     * stored UDID are equal.
     */
    public String generateOktaId() {
        String oktaId = generateDeviceId();
        persistentPrefs.set(OKTA_ID_KEY, oktaId);
        return oktaId;
    }

    /**
     * Method to generate an old style okta id.
     *
     * @return An old style okta id.
     */
    public String generateOldOktaId() {
        String meid = getMeid();
        // An MEID that is null or empty, as when the owner or permission checks fail, is replaced
        // by the stored or generated ANDROID_ID.
        String androidId = (TextUtils.isEmpty(meid)) ? getAndroidId() : meid;
        // Hashes the serial concatenated with the id and overwrites the stored Okta id, so later
        // getOktaId calls return this value.
        String oktaId = SHA1Calculator.calculate(getSerial() + androidId);
        persistentPrefs.set(OKTA_ID_KEY, oktaId);
        return oktaId;
    }

    public boolean isDebugBuild() {

        return false;
    }

    public boolean isProductionDevelop() {

        return false;
    }

    public boolean isUnitTestEnv() {
        return isUnitTest();
    }
}
