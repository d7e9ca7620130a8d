/*
 * Holds a snapshot of device details and converts it to an org.json JSONObject for a request body.
 * Callers fill the nested builder, whose fields start at zero, false, empty strings or empty
 * collections, except the mobile id, which starts as null. build() passes every value to the
 * private constructor. toJSON() serializes the fields with a default Gson and then parses that
 * text back into a JSONObject. After building, the model's plain setters can change any field
 * before serialization.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.google.gson.Gson;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toJSON uses a plain Gson with default settings, so each instance field name below becomes the
 * JSON key as written. Renaming a field changes the payload sent.
 */
public class MIMDeviceInfoModel extends BaseGsonMapping {
    /**
     * Gson skips static and transient fields, so the log tag never appears in the serialized
     * output.
     */
    private static final transient String TAG = MIMDeviceInfoModel.class.getSimpleName();

    /**
     * The two capacity values are plain ints with no range checks in the setters or the builder,
     * so Gson writes any int it is given.
     */
    private int totalDiskCapacity;
    private int availableDiskCapacity;
    private String osVersion;
    private String macAddress;
    private String model;
    private String imei;
    private String managedType;
    private String deviceName;
    /**
     * The JSON key comes from this field name, jailBreakDevice. The constructor parameter is named
     * isJailBreakDevice and the setter setIsJailBreakDevice, but neither name reaches the JSON.
     */
    private boolean jailBreakDevice;
    private String oktaMobileId;
    private String appVersion;
    private List<String> supportedEnrollments;
    private String deviceSerial;
    private String deviceLanguage;
    private String deviceIp;
    /**
     * Each entry is serialized as a JSON property with a boolean value. An empty map produces an
     * empty JSON object, not a missing key.
     */
    private Map<String, Boolean> devicePermissions;
    private boolean encrypted;
    private String deviceUDID;

    /**
     * Private, so outside this class a model can only come from MIMDeviceInfoModelBuilder.build().
     * The list and map are stored as the same references the builder holds.
     */
    private MIMDeviceInfoModel(int totalDiskCapacity, int availableDiskCapacity,
                               String osVersion, String macAddress, String model, String imei,
                               String managedType, String deviceName, String oktaMobileId,
                               boolean isJailBreakDevice, String appVersion,
                               List<String> supportedEnrollments, String deviceSerial,
                               String deviceLanguage, String deviceIp,
                               Map<String, Boolean> devicePermissions, boolean encrypted, String deviceUDID) {
        this.totalDiskCapacity = totalDiskCapacity;
        this.availableDiskCapacity = availableDiskCapacity;
        this.osVersion = osVersion;
        this.macAddress = macAddress;
        this.model = model;
        this.imei = imei;
        this.managedType = managedType;
        this.deviceName = deviceName;
        this.jailBreakDevice = isJailBreakDevice;
        this.oktaMobileId = oktaMobileId;
        this.appVersion = appVersion;
        this.supportedEnrollments = supportedEnrollments;
        this.deviceSerial = deviceSerial;
        this.deviceLanguage = deviceLanguage;
        this.deviceIp = deviceIp;
        this.devicePermissions = devicePermissions;
        this.encrypted = encrypted;
        this.deviceUDID = deviceUDID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAvailableDiskCapacity() {
        return availableDiskCapacity;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the stored map itself, so changes made through the result also change what toJSON
     * later serializes.
     */
    public Map<String, Boolean> getDevicePermissions() {
        return devicePermissions;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceUDID() {
        return deviceUDID;
    }

    public String getImei() {
        return imei;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManagedType() {
        return managedType;
    }

    public String getModel() {
        return model;
    }

    public String getOktaMobileId() {
        return oktaMobileId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getSupportedEnrollments() {
        return supportedEnrollments;
    }

    public int getTotalDiskCapacity() {
        return totalDiskCapacity;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isJailBreakDevice() {
        return jailBreakDevice;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAvailableDiskCapacity(int availableDiskCapacity) {
        this.availableDiskCapacity = availableDiskCapacity;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePermissions(Map<String, Boolean> devicePermissions) {
        this.devicePermissions = devicePermissions;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceUDID(String deviceUDID) {
        this.deviceUDID = deviceUDID;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * The builder's setter for this flag is named setJailBreakDevice. This setter on the model is
     * named setIsJailBreakDevice.
     */
    public void setIsJailBreakDevice(boolean isJailBreakDevice) {
        this.jailBreakDevice = isJailBreakDevice;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setManagedType(String managedType) {
        this.managedType = managedType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOktaMobileId(String oktaMobileId) {
        this.oktaMobileId = oktaMobileId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSupportedEnrollments(List<String> supportedEnrollments) {
        this.supportedEnrollments = supportedEnrollments;
    }

    public void setTotalDiskCapacity(int totalDiskCapacity) {
        this.totalDiskCapacity = totalDiskCapacity;
    }

    /**
     * Serializes the current field values at call time, so setters called after build() are
     * reflected. The result is null if parsing fails, and callers must handle that.
     */
    public JSONObject toJSON() {
        Gson gson = new Gson();
        // By default Gson leaves out fields whose value is null. An oktaMobileId left null
        // therefore produces no key at all, while an empty string produces "".
        String json = gson.toJson(this);

        try {
            // Parsing the Gson output into JSONObject gives callers the org.json type that the
            // request classes take as their body.
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "Error creating device info json", e);
        }
        // Reached only after the JSONException has been logged.
        return null;
    }

    /**
     * Collects values in any order and with any subset of setters. Every field not set keeps the
     * default shown below.
     */
    public static class MIMDeviceInfoModelBuilder {
        private int totalDiskCapacity = 0;
        private int availableDiskCapacity = 0;
        private String osVersion = "";
        private String macAddress = "";
        private String model = "";
        private String imei = "";
        private String managedType = "";
        private String deviceName = "";
        /**
         * This is the only string default that is null rather than "". With the default Gson used
         * in toJSON, an unset value is dropped from the JSON instead of being sent empty.
         */
        private String oktaMobileId = null;
        private boolean jailBreakDevice = false;
        private String appVersion = "";
        /**
         * Raw types, so any element or value type compiles here. Gson serializes whatever the
         * collections actually contain.
         */
        private List supportedEnrollments = new ArrayList<>();
        private String deviceSerial = "";
        private String deviceLanguage = "";
        private String deviceIp = "";
        private Map devicePermissions = new HashMap();
        private boolean encrypted = false;
        private String deviceUDID = "";

        /**
         * Passes the builder's own list and map. Calling build() twice gives two models that share
         * those collections, so a change through one model shows in the other.
         */
        public MIMDeviceInfoModel build() {
            return new MIMDeviceInfoModel(totalDiskCapacity, availableDiskCapacity, osVersion,
                    macAddress, model, imei, managedType, deviceName, oktaMobileId, jailBreakDevice,
                    appVersion, supportedEnrollments, deviceSerial, deviceLanguage, deviceIp, devicePermissions,
                    encrypted, deviceUDID);
        }

        public MIMDeviceInfoModelBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            // MIMDeviceInfoModelBuilder.this is the same object as this. Returning it lets the
            // setters be chained, for example new
            // MIMDeviceInfoModelBuilder().setModel(m).setOSVersion(v).build().
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setAvailableDiskCapacity(int availableDiskCapacity) {
            this.availableDiskCapacity = availableDiskCapacity;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setDeviceIp(String deviceIp) {
            this.deviceIp = deviceIp;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setDeviceLanguage(String deviceLanguage) {
            this.deviceLanguage = deviceLanguage;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return MIMDeviceInfoModelBuilder.this;
        }

        /**
         * Replaces the default empty HashMap outright. Passing null makes the built model hold
         * null, and Gson then omits the key.
         */
        public MIMDeviceInfoModelBuilder setDevicePermissions(Map devicePermissions) {
            this.devicePermissions = devicePermissions;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setDeviceUDID(String deviceUDID) {
            this.deviceUDID = deviceUDID;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setImei(String imei) {
            this.imei = imei;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setJailBreakDevice(boolean jailBreakDevice) {
            this.jailBreakDevice = jailBreakDevice;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setManagedType(String managedType) {
            this.managedType = managedType;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setModel(String model) {
            this.model = model;
            return MIMDeviceInfoModelBuilder.this;
        }

        /**
         * Spelled setOSVersion here, while the model's own setter is setOsVersion. Both fill the
         * field serialized as osVersion.
         */
        public MIMDeviceInfoModelBuilder setOSVersion(String osVersion) {
            this.osVersion = osVersion;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setOktaMobileId(String oktaMobileId) {
            this.oktaMobileId = oktaMobileId;
            return MIMDeviceInfoModelBuilder.this;
        }

        /**
         * Replaces the default empty list by reference. A null here is omitted from the JSON, and
         * an empty list is written as an empty array.
         */
        public MIMDeviceInfoModelBuilder setSupportedEnrollments(List supportedEnrollments) {
            this.supportedEnrollments = supportedEnrollments;
            return MIMDeviceInfoModelBuilder.this;
        }

        public MIMDeviceInfoModelBuilder setTotalDiskCapacity(int totalDiskCapacity) {
            this.totalDiskCapacity = totalDiskCapacity;
            return MIMDeviceInfoModelBuilder.this;
        }
    }
}
