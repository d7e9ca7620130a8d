/*
 * Assembles the payloads used for device trust, namely a metric event, a device registration model
 * and clipboard trust data, from the device-info collector, app restrictions, enrollment state,
 * base URL storage and user info storage. Device and trust data both use the GUID from
 * getGUIDasSerial as the serial number and commonUtil's Android id as the client id, so both
 * payloads describe the same device identity. The GUID is persisted after the first call, so
 * repeated reads within one payload return the same string.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.lib.android.common.metrics.MetricEvent;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.lib.android.networking.api.external.model.PlatformType;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;

import javax.inject.Inject;
import javax.inject.Named;

public class DeviceTrustUtil {

    private static final String TAG = DeviceTrustUtil.class.getSimpleName();

    private final DeviceInfoCollector deviceInfoCollector;
    private final AppRestrictionsManager appRestrictionsManager;
    private final EnrollmentStateCollector enrollmentStateCollector;
    private final BaseUrlStorage baseUrlStorage;
    private final CommonUtil commonUtil;
    private final UserInfoStorage userInfoStorage;
    private final CommonPreferences developerSettings;

    @Inject
    public DeviceTrustUtil(DeviceInfoCollector deviceInfoCollector,
                           AppRestrictionsManager appRestrictionsManager,
                           EnrollmentStateCollector enrollmentStateCollector,
                           BaseUrlStorage baseUrlStorage,
                           CommonUtil commonUtil,
                           UserInfoStorage userInfoStorage,
                           @Named("developerSettings") CommonPreferences developerSettings) {
        this.deviceInfoCollector = deviceInfoCollector;
        this.appRestrictionsManager = appRestrictionsManager;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.baseUrlStorage = baseUrlStorage;
        this.commonUtil = commonUtil;
        this.userInfoStorage = userInfoStorage;
        this.developerSettings = developerSettings;
    }

    /**
     * The event name is prefixed with "OM:DT:", so "Enroll" becomes "OM:DT:Enroll", with component
     * "OM" and metric "DT" matching that prefix.
     */
    public MetricEvent buildMetricEvent(String eventName) {
        Log.d(TAG, "Making DT metric event");
        // The user id is read twice, once for this log line and once for the event.
        Log.d(TAG, "user id = " + userInfoStorage.getUserId());
        MetricEvent.Builder builder = MetricEvent.getBuilder();
        builder.setEventName("OM:DT:" + eventName)
                .setMetricComponent("OM")
                .setMetricName("DT")
                .setUserId(userInfoStorage.getUserId());
        return builder.build();
    }

    /**
     * The push token is passed through as given; the serial number is the persisted GUID, not a
     * hardware serial, and the device name is the model string.
     */
    public DeviceInfoModel collectDeviceInformation(String pushToken) {
        DeviceInfoModel.Builder builder = DeviceInfoModel.Builder.getBuilder();
        builder.setAppName(deviceInfoCollector.getAppName())
                .setDeviceType(deviceInfoCollector.getDeviceType())
                .setSerialNumber(deviceInfoCollector.getGUIDasSerial())
                .setBaseUrl(baseUrlStorage.getBaseURL())
                .setClientId(commonUtil.getAndroidId())
                .setOsVersion(deviceInfoCollector.getOSVersion())
                .setPlatform(PlatformType.ANDROID)
                .setPushToken(pushToken)
                .setUserId(userInfoStorage.getUserId())
                .setDeviceName(deviceInfoCollector.getModel());
        return builder.build();
    }


    /**
     * Adds up to three management hints, in order: a managed-config hint from app restrictions or
     * developer settings, the Okta id if the device is enrolled, and always the GUID serial.
     */
    public DeviceTrustData collectDeviceTrustData() {
        DeviceTrustData trustData = new DeviceTrustData();

        String managementHint = appRestrictionsManager.getValueString("managementHint");
        // An empty or missing restriction value counts as no hint, so only a non-empty value from
        // app restrictions is used here.
        if (!TextUtils.isEmpty(managementHint)) {
            Log.i(TAG, "Found a management hint");
            trustData.addManagementHint(ManagementHintType.MANAGED_APP_CONFIG, managementHint);
        } else {
            if (deviceInfoCollector.isDebugBuild()) {
                Log.i(TAG, "Using management hint from Developer Settings");
                // The developer-settings value is added without an emptiness check, unlike the
                // restriction value above.
                trustData.addManagementHint(ManagementHintType.MANAGED_APP_CONFIG,
                        developerSettings.getString("preference_management_hint"));
            } else {
                Log.i(TAG, "No management hint found");
            }
        }

        if (enrollmentStateCollector.isDeviceEnrolled()) {
            // getOktaId may create and store a new id here if none is stored yet.
            trustData.addManagementHint(ManagementHintType.OMM_ENROLLMENT_ID, deviceInfoCollector.getOktaId());
        }

        trustData.addManagementHint(ManagementHintType.SERIAL_NUMBER, deviceInfoCollector.getGUIDasSerial());

        trustData.setAppName(deviceInfoCollector.getAppName());
        trustData.setBaseUrl(baseUrlStorage.getBaseURL());
        // Same GUID as the serial hint above, since getGUIDasSerial returns the persisted value.
        trustData.setSerialNumber(deviceInfoCollector.getGUIDasSerial());
        trustData.setUserId(userInfoStorage.getUserId());
        trustData.setClientId(commonUtil.getAndroidId());

        return trustData;
    }
}
