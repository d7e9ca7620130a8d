/*
 * Deactivates a device's app registration on the server, then deletes the local signing key and
 * its stored alias. The caller sets the device model and, optionally, a session token before call
 * runs. With a session token, that token authorises the server call; otherwise a JWT built by
 * JwtHelper from the device fields is used. Local cleanup happens only after the server call
 * returns without throwing.
 */
package com.okta.mobile.android.devicetrust.registration;

import android.text.TextUtils;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.token.JWTToken;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import java.io.IOException;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class DeactivationTask implements Callable<Void> {
    private final static String TAG = DeactivationTask.class.getSimpleName();

    private final DeviceRegistrationClient deviceRegistrationClient;
    private final KeyAliasStorage keyAliasStorage;
    private final KeyManager keyManager;
    private final JwtHelper jwtHelper;
    private DeviceInfoModel deviceInfo;
    /**
     * Optional; when it is null, call takes the signed-JWT path.
     */
    private SessionToken sessionToken;

    @Inject
    public DeactivationTask(DeviceRegistrationClient deviceRegistrationClient, KeyAliasStorage keyAliasStorage,
                            KeyManager keyManager, JwtHelper jwtHelper) {
        this.deviceRegistrationClient = deviceRegistrationClient;
        this.keyAliasStorage = keyAliasStorage;
        this.keyManager = keyManager;
        this.jwtHelper = jwtHelper;
    }

    /**
     * Asks JwtHelper for a JWT over the device's base URL, serial number, client ID and user ID
     * plus the given claims, and wraps it in a JWTToken. A DeviceTrustException is logged and
     * rethrown unchanged.
     */
    private JWTToken getSignedJwt(Map claims) throws KeyNotFoundException, KeystoreLockedException, DeviceTrustException, KeyStoreException {
        String jwt = null;

        try {
            jwt = jwtHelper.getJwtWithClaim(deviceInfo.getBaseUrl(), deviceInfo.getSerialNumber(),
                    deviceInfo.getClientId(), deviceInfo.getUserId(), claims);
        } catch (DeviceTrustException e) {
            Log.e(TAG, "Not able to get signed jwt: " + e.getMessage());
            throw e;
        }

        return new JWTToken(jwt);
    }

    @Override
    public Void call() throws KeyNotFoundException, KeystoreLockedException, ValidationException,
            DeviceTrustException, IOException, KeyStoreException {
        // Checked before anything else, because both authorisation paths read fields of the device
        // model.
        if (deviceInfo == null) {
            throw new ValidationException("Need device information to deactivate app");
        }

        if (sessionToken != null) {
            deviceRegistrationClient.deactivateRegistration(deviceInfo, sessionToken);
        } else {
            // An empty map, so no claims are added beyond the device values passed to JwtHelper.
            Map <String, String> claim = new HashMap<>();
            JWTToken signedJwt = getSignedJwt(claim);
            deviceRegistrationClient.deactivateRegistration(deviceInfo, signedJwt);
        }

        // deactivation was successful. Prepare to wipe out the keys
        String jwtKeyAlias = keyAliasStorage.getJWTAlias();
        // With no stored alias there is nothing to delete locally, and the task still completes
        // normally.
        if (!TextUtils.isEmpty(jwtKeyAlias)) {
            try {
                keyManager.clearEntry(jwtKeyAlias);
            } catch (KeystoreLockedException | KeyStoreException e) {
                Log.e(TAG, "Failed to delete jwt key", e);
                throw e;
            }
            keyAliasStorage.clearJWTAlias();
        }
        return null;
    }

    public void setDeviceInfo(DeviceInfoModel deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSessionToken(SessionToken sessionToken) {
        this.sessionToken = sessionToken;
    }
}
