/*
 * Sends updated device data to the server, authorised by a JWT signed for that device. The caller
 * sets the device model before call runs. call rejects a missing model, signs a JWT with JwtHelper
 * from the model's base URL, serial number, client ID and user ID, then asks the client to update
 * the registration. A network IOException becomes a false result, while signing failures propagate
 * as exceptions.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.token.JWTToken;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;

import java.io.IOException;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class UpdateRegistrationTask implements Callable<Boolean> {
    private final static String TAG = UpdateRegistrationTask.class.getSimpleName();
    /**
     * Null until setRegistrationInfo runs, and while it is null call throws ValidationException.
     */
    private DeviceInfoModel registrationInfo;
    private final DeviceRegistrationClient deviceRegistrationClient;
    private final JwtHelper jwtHelper;

    @Inject
    public UpdateRegistrationTask(DeviceRegistrationClient deviceRegistrationClient, JwtHelper jwtHelper) {
        this.deviceRegistrationClient = deviceRegistrationClient;
        this.jwtHelper = jwtHelper;
    }

    public void setRegistrationInfo(DeviceInfoModel registrationInfo) {
        this.registrationInfo = registrationInfo;
    }

    /**
     * Wraps JwtHelper's JWT string in a JWTToken. A DeviceTrustException is logged and rethrown,
     * so call never reaches the server without a signed token.
     */
    private JWTToken getSignedJwt(Map claim) throws KeyNotFoundException, KeystoreLockedException,
            DeviceTrustException, KeyStoreException {
        String jwt = null;

        try {
            jwt = jwtHelper.getJwtWithClaim(registrationInfo.getBaseUrl(), registrationInfo.getSerialNumber(),
                    registrationInfo.getClientId(), registrationInfo.getUserId(), claim);
        } catch (DeviceTrustException e) {
            Log.e(TAG, "Not able to get signed jwt : " + e.getMessage());
            throw e;
        }

        return new JWTToken(jwt);
    }

    @Override
    public Boolean call() throws KeyNotFoundException, KeystoreLockedException, ValidationException,
            DeviceTrustException, KeyStoreException {
        if (registrationInfo == null) {
            Log.e(TAG, "No data given to run update registration task");
            throw new ValidationException("No device data provided");
        }

        Log.i(TAG, "Updating app registration for user " + registrationInfo.getUserId());

        // Empty, so no claims are added beyond the device values passed to JwtHelper.
        HashMap <String, String> claim = new HashMap<>();
        Log.i(TAG, "Signing jwt for user consent");
        JWTToken signedJWT = getSignedJwt(claim);

        // Only IOException is turned into false. Success returns true, and any other failure
        // leaves call as an exception.
        try {
            deviceRegistrationClient.updateRegistration(registrationInfo, signedJWT);
        } catch (IOException e) {
            Log.e(TAG, "Failed to update registration", e);
            return false;
        }

        return true;
    }
}
