/*
 * Describes a device to be registered; a nested Builder checks required values, fills defaults and
 * then calls the all-field constructor. The model exposes getters only, so its values are fixed
 * once built. Part of its fields go into the serialized payload and part stay in memory only.
 */
package com.okta.lib.android.networking.api.external.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import lombok.SneakyThrows;

public class DeviceInfoModel extends BaseGsonMapping {

    private String deviceIdentifier;
    private String serialNumber;
    private PlatformType platform;
    private DeviceType deviceType;
    /**
     * Gson reads and writes this field under the JSON key name rather than deviceName.
     */
    @SerializedName("name") private String deviceName;
    private String osVersion;
    private String pushToken;
    private String publicKey;
    private String manufacturer;
    private String model;
    /**
     * These four are transient, which Gson skips by default, so they stay off the serialized
     * payload and are only read back through getters.
     */
    private transient String baseUrl;
    private transient String clientId;
    private transient String userId;
    private transient String appName;

    /**
     * Public and unchecked: calling it directly skips the Builder's validation and defaults, so
     * any argument may be null or empty here. Argument order differs from field order, with
     * baseUrl, clientId, userId and appName in the middle and publicKey, manufacturer and model at
     * the end.
     */
    public DeviceInfoModel(String deviceIdentifier, String serialNumber, PlatformType platform, DeviceType deviceType,
                           String deviceName, String osVersion, String pushToken, String baseUrl, String clientId,
                           String userId, String appName, String publicKey, String manufacturer, String model) {
        this.deviceIdentifier = deviceIdentifier;
        this.serialNumber = serialNumber;
        this.platform = platform;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.pushToken = pushToken;
        this.publicKey = publicKey;
        this.manufacturer = manufacturer;
        this.model = model;
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.userId = userId;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public PlatformType getPlatform() {
        return platform;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Mutable, chained collector of device values; each setter returns this, and build() produces
     * the model. Fields not set stay null until build() checks or defaults them.
     */
    public static class Builder {

        private String baseUrl;
        private String clientId;
        private String userId;
        private String appName;
        private String publicKey;
        private String deviceIdentifier;
        private String serialNumber;
        private PlatformType platform;
        private DeviceType deviceType;
        private String deviceName;
        private String osVersion;
        private String pushToken;
        private String model;
        private String manufacturer;


        /**
         * Static factory equal to new Builder(); it hands out a fresh instance on each call.
         */
        public static Builder getBuilder() {
            return new Builder();
        }

        /**
         * Fills only four values with fallbacks: platform ANDROID, device type SMARTPHONE, name
         * "unknown" when null or empty, and identifier an empty string when null or empty. It
         * writes these into the Builder's own fields, so a later build() on the same Builder sees
         * them as if they had been set.
         */
        private void populateDefaults() {
            if (platform == null) {
                platform = PlatformType.ANDROID;
            }
            if (deviceType == null) {
                deviceType = DeviceType.SMARTPHONE;
            }
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = "unknown";
            }
            if (TextUtils.isEmpty(deviceIdentifier)) {
                deviceIdentifier = "";
            }

        }
        @SneakyThrows
        private void validateData() {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new ValidationException("Base url was empty");
            }
            else if (TextUtils.isEmpty(pushToken)) {
                throw new ValidationException("Push token was empty");
            }
            else if (TextUtils.isEmpty(clientId)) {
                throw new ValidationException("Client Id was empty");
            }
            else if (TextUtils.isEmpty(userId)) {
                throw new ValidationException("User id was empty");
            }
            else if (TextUtils.isEmpty(appName)) {
                throw new ValidationException("App name was empty");
            }
            else if (TextUtils.isEmpty(osVersion)) {
                throw new ValidationException("OS version was empty");
            }
            else if (TextUtils.isEmpty(serialNumber)) {
                throw new ValidationException("Serial number was empty");
            }
        }
        /**
         * Validation runs before defaults, so required fields never get filled in; publicKey,
         * manufacturer and model are neither checked nor defaulted and may reach the model as
         * null.
         */
        public DeviceInfoModel build() {
            validateData();
            populateDefaults();
            return new DeviceInfoModel(deviceIdentifier, serialNumber, platform, deviceType, deviceName, osVersion,
                    pushToken, baseUrl, clientId, userId, appName, publicKey, manufacturer, model);
        }


        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setPlatform(PlatformType platform) {
            this.platform = platform;
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setPushToken(String pushToken) {
            this.pushToken = pushToken;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
