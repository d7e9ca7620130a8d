/*
 * Builds one MIMDeviceInfoModel snapshot by copying values from the device-info collector, the
 * enrollment-state collector, the service utility and the version manager into a builder. Each
 * collaborator is injected once, but the fields are public and can be reset, so getDeviceState
 * checks each for null, logs a NullPointerException it does not throw, and leaves that group of
 * builder fields unset. Some getters it calls write to preferences, such as the Okta id and UDID
 * reads, which create and store ids when they are missing.
 */
package com.okta.android.mobile.oktamobile.utilities;

import com.okta.android.mobile.oktamobile.client.mim.MIMDeviceInfoModel;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VersionManager;

import javax.inject.Inject;

public class DeviceStateUtil {

    private static final String TAG = DeviceStateUtil.class.getSimpleName();

    /**
     * Public and mutable; getDeviceState reads whatever these hold at call time and tolerates null
     * in each.
     */
    public EnrollmentStateCollector enrollmentState;
    public DeviceInfoCollector deviceInfo;
    public ServiceUtil serviceUtil;
    public VersionManager versionManager;


    @Inject
    public DeviceStateUtil(EnrollmentStateCollector enrollmentStateCollector, DeviceInfoCollector deviceInfoCollector,
            ServiceUtil serviceUtil,
            VersionManager versionManager) {
        this.enrollmentState = enrollmentStateCollector;
        this.deviceInfo = deviceInfoCollector;
        this.serviceUtil = serviceUtil;
        this.versionManager = versionManager;
    }

    /**
     * Builds a snapshot of the current device state; missing collaborators are logged and skipped.
     */
    public MIMDeviceInfoModel getDeviceState() {

        MIMDeviceInfoModel.MIMDeviceInfoModelBuilder deviceInfoBuilder = new MIMDeviceInfoModel.MIMDeviceInfoModelBuilder();

        // With no collector, every hardware, identity and network field in the model stays at the
        // builder's default.
        if (deviceInfo != null) {

            deviceInfoBuilder.setTotalDiskCapacity(deviceInfo.getTotalDiskCapacity());
            deviceInfoBuilder.setAvailableDiskCapacity(deviceInfo.getAvailableDiskCapacity());
            deviceInfoBuilder.setOSVersion(deviceInfo.getOSVersion());
            deviceInfoBuilder.setMacAddress(deviceInfo.getMacAddress());
            deviceInfoBuilder.setModel(deviceInfo.getModel());
            // The IMEI field takes getMeid, which is null without owner status and the phone-state
            // permission, and an empty string when the read is refused.
            deviceInfoBuilder.setImei(deviceInfo.getMeid());
            deviceInfoBuilder.setOktaMobileId(deviceInfo.getOktaId());
            // getSerial may return an empty string or the Build.SERIAL fallback, so this field
            // isn't always a hardware serial.
            deviceInfoBuilder.setDeviceSerial(deviceInfo.getSerial());
            deviceInfoBuilder.setDeviceLanguage(deviceInfo.getLanguage());
            deviceInfoBuilder.setDeviceIp(deviceInfo.getIpAddress());
            deviceInfoBuilder.setEncrypted(deviceInfo.isDeviceEncrypted());
            deviceInfoBuilder.setDeviceUDID(deviceInfo.getAndroidId());
            // The device name is the model string, so the model and device-name fields carry the
            // same value.
            deviceInfoBuilder.setDeviceName(deviceInfo.getModel());

        } else {
            // The exception is made only so the log shows a stack trace, and the snapshot is still
            // built and returned.
            Log.e(TAG, "deviceInfo Injection object missing",
                new NullPointerException("deviceInfo missing while creating:MIMDeviceInfoModel"));
        }

        if (enrollmentState != null) {
            deviceInfoBuilder.setManagedType(enrollmentState.getManagedType());
            deviceInfoBuilder.setSupportedEnrollments(enrollmentState.getSupportedEnrollments());
            deviceInfoBuilder.setDevicePermissions(enrollmentState.getDevicePermissions());
        } else {
            Log.e(TAG, "enrollmentState Injection object missing",
                new NullPointerException("enrollmentState missing while creating:MIMDeviceInfoModel"));
        }

        if (serviceUtil != null) {
            deviceInfoBuilder.setJailBreakDevice(serviceUtil.isPhoneRooted());
        } else {
            Log.e(TAG, "serviceUtil Injection object missing",
                new NullPointerException("serviceUtil missing while creating:MIMDeviceInfoModel"));
        }

        if (versionManager != null) {
            deviceInfoBuilder.setAppVersion(versionManager.getAppVersion());
        } else {
            Log.e(TAG, "versionManager Injection object missing",
                new NullPointerException("versionManager missing while creating:MIMDeviceInfoModel"));
        }

        // Always returns a model, even if every collaborator was null and only builder defaults
        // remain.
        return deviceInfoBuilder.build();
    }
}
