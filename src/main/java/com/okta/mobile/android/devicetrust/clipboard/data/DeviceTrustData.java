/*
 * Collects the inputs for a device trust session sync. These are server and app identifiers, user
 * and device details, management hints keyed by hint type, and the encrypted clipboard payload
 * that carries the user code and vendor. The vendor decides which hint type is used, and
 * getManagementHint reads that type's value from the map. validate() checks the identifying fields
 * and that hints exist. validateDTData() checks for a session key or payload and a user code, and
 * defaults a missing vendor.
 */
package com.okta.mobile.android.devicetrust.clipboard.data;

import android.text.TextUtils;

import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.lib.android.networking.framework.exception.ValidationException;

import java.util.HashMap;

public class DeviceTrustData {

    /**
     * Map of provided management hint types and their values
     */
    private HashMap<ManagementHintType, String> providedManagementHints = new HashMap<>();

    /**
     * Created on demand by setUserCode and both setVendor methods; replacing it through
     * setEncryptedClipboardData also replaces the user code and vendor read from it.
     */
    private EncryptedClipboardData encryptedClipboardData;
    private String appName;
    private String baseUrl;
    private String clientId;
    private String externalKey;
    private String serialNumber;
    private String userId;

    /**
     * A second hint of the same type overwrites the first; only the hint whose type matches
     * getManagementHintType is ever read back.
     */
    public void addManagementHint(ManagementHintType type, String value) {
        providedManagementHints.put(type, value);
    }

    private void setVendor(Vendor vendor) {
        if (encryptedClipboardData == null) {
            encryptedClipboardData = new EncryptedClipboardData();
        }
        encryptedClipboardData.setVendor(vendor);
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

    public EncryptedClipboardData getEncryptedClipboardData() {
        return encryptedClipboardData;
    }

    public String getExternalKey() {
        return externalKey;
    }

    /**
     * Returns null when no hint was added for the chosen type, e.g. vendor OMM with only a
     * MANAGED_APP_CONFIG hint, even though validate() passes because the map is non-empty.
     */
    public String getManagementHint() {
        return providedManagementHints.get(getManagementHintType());
    }

    /**
     * Only OMM maps to OMM_ENROLLMENT_ID; a null vendor, OTHER and each remaining vendor all give
     * MANAGED_APP_CONFIG.
     */
    public ManagementHintType getManagementHintType() {
        Vendor vendor = getVendor();

        if (vendor == null) {
            return ManagementHintType.MANAGED_APP_CONFIG;
        }

        switch (vendor) {
            case OMM:
                return ManagementHintType.OMM_ENROLLMENT_ID;
            case AIRWATCH:
            case MOBILE_IRON:
            case MOBILE_IRON_CORE:
            case INTUNE:
            default:
                return ManagementHintType.MANAGED_APP_CONFIG;
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUserCode() {
        if (encryptedClipboardData != null) {
            return encryptedClipboardData.getUserCode();
        }

        return null;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns null when no clipboard data object exists; otherwise delegates to that object's
     * getter.
     */
    public Vendor getVendor() {
        if (encryptedClipboardData != null) {
            return encryptedClipboardData.getVendor();
        }

        return null;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEncryptedClipboardData(EncryptedClipboardData encryptedClipboardData) {
        this.encryptedClipboardData = encryptedClipboardData;
    }

    public void setExternalKey(String externalKey) {
        this.externalKey = externalKey;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUserCode(String userCode) {
        if (encryptedClipboardData == null) {
            encryptedClipboardData = new EncryptedClipboardData();
        }
        encryptedClipboardData.setUserCode(userCode);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Creates the clipboard data object first, like setUserCode, then leaves parsing of the name
     * to that object's setter.
     */
    public void setVendor(String vendor) {
        if (encryptedClipboardData == null) {
            encryptedClipboardData = new EncryptedClipboardData();
        }
        encryptedClipboardData.setVendor(vendor);
    }

    /**
     * Validate the DeviceTrustData instance
     */
    public void validate() throws ValidationException {
        // Fields are checked in this order and only the first missing one is reported; an empty
        // string counts as missing, just as null does.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new ValidationException("No base url given");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new ValidationException("No user id given");
        }

        if (TextUtils.isEmpty(appName)) {
            throw new ValidationException("No app name given");
        }

        if (TextUtils.isEmpty(serialNumber)) {
            throw new ValidationException("No serial number given");
        }

        if (providedManagementHints.isEmpty()) {
            throw new ValidationException("Must provide at least one management hint");
        }
    }

    /**
     * Passes only with either an external key or non-empty encrypted data, plus a user code. On
     * success it also sets a missing vendor to OTHER, so callers can rely on a vendor afterwards.
     */
    public void validateDTData() throws ValidationException {
        // Fails only when both sources are empty; the null check on the clipboard object keeps
        // getData from being called on null.
        if (TextUtils.isEmpty(getExternalKey()) && (getEncryptedClipboardData() == null || TextUtils.isEmpty(getEncryptedClipboardData().getData()))) {
            throw new ValidationException("No external session key given and no encrypted data blob");
        }

        if (TextUtils.isEmpty(getUserCode())) {
            throw new ValidationException("No user code given");
        }

        if (getVendor() == null) {
            setVendor(Vendor.OTHER);
        }
    }
}
