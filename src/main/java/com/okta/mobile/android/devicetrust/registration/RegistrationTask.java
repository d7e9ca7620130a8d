/*
 * Registers the app with the server using a newly generated key pair, or reuses an existing key
 * when no registration is needed. The caller sets the device model, the activation token and, when
 * one is stored, the key alias before call runs. call picks one of four cases from whether the
 * alias and the token are empty. If both are empty it fails, and if only the alias is set it
 * returns that alias. If the token is present, it wipes any old key, generates a fresh key pair,
 * stores its alias, sends the public key with a copy of the device fields and returns the new
 * alias.
 */
package com.okta.mobile.android.devicetrust.registration;

import android.text.TextUtils;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.exception.OktaKeystoreException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class RegistrationTask implements Callable<String> {
    private static final String TAG = RegistrationTask.class.getSimpleName();

    private final DeviceRegistrationClient deviceRegistrationClient;
    private final KeyManager keyManager;
    private final KeyAliasStorage keyAliasStorage;
    private final KeyUtils keyUtils;
    /**
     * Alias of a key already in the keystore, or empty or null when none is known.
     */
    private String keyAlias;
    private DeviceInfoModel registrationInfo;
    /**
     * Whether this is empty, together with whether the alias is empty, picks the branch in call.
     */
    private String activationToken;

    @Inject
    public RegistrationTask(DeviceRegistrationClient deviceRegistrationClient, KeyManager keyManager,
                            KeyAliasStorage keyAliasStorage, KeyUtils keyUtils) {
        this.deviceRegistrationClient = deviceRegistrationClient;
        this.keyManager = keyManager;
        this.keyAliasStorage = keyAliasStorage;
        this.keyUtils = keyUtils;
    }

    /**
     * A random UUID string, so each new key gets an alias unlikely to collide with any earlier
     * one.
     */
    private String generateAlias() {
        return UUID.randomUUID().toString();
    }

    @Override
    public String call() throws OktaKeystoreException, ValidationException, DeviceTrustException,
            IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {

        // Checked even when the stored key would be reused, so a missing model always fails with
        // ValidationException.
        if (registrationInfo == null) {
            throw new ValidationException("Need device information to register app");
        }

        if (TextUtils.isEmpty(keyAlias) && TextUtils.isEmpty(activationToken)) {
            // we don't have a key to use to sign the request, and we don't have a token to use to
            // get one. This is problematic.
            throw new DeviceTrustException("No key stored and unable to register new key");
        }

        if (!TextUtils.isEmpty(keyAlias) && TextUtils.isEmpty(activationToken)) {
            // we have a key and the server hasn't lost the key registration. The app doesn't need
            // to be registered.
            Log.i(TAG, "We already have a key stored that's registered with the server");
            return keyAlias;
        } else if (!TextUtils.isEmpty(keyAlias) && !TextUtils.isEmpty(activationToken)) {
            // we have the key but the server has lost the registration
            // in this case, we need a new activation token and new keys
            Log.i(TAG, "The server has lost our key registration, generating a new one");
            // Storage is cleared before the keystore entry. If clearEntry throws, no alias remains
            // stored, so a later getJwtKeyAlias fails and the next registration takes the
            // fresh-key path.
            keyAliasStorage.clearJWTAlias();
            keyManager.clearEntry(keyAlias);
        }

        // we need to generate keys and get a registration
        String newKeyAlias = generateAlias();
        // The new alias is saved right after the key is made and before the server call, so it
        // stays stored even if registerApplication throws.
        KeyPair keyPair = keyManager.generateKeyPair(newKeyAlias);
        // just to be safe, let's store the key alias
        keyAliasStorage.setJWTAlias(newKeyAlias);

        // build a new registration model with our stored keys
        DeviceInfoModel registration = DeviceInfoModel.Builder.getBuilder()
                .setSerialNumber(registrationInfo.getSerialNumber())
                .setUserId(registrationInfo.getUserId())
                .setDeviceName(registrationInfo.getDeviceName())
                .setDeviceType(registrationInfo.getDeviceType())
                .setPlatform(registrationInfo.getPlatform())
                .setBaseUrl(registrationInfo.getBaseUrl())
                .setPushToken(registrationInfo.getPushToken())
                .setManufacturer(registrationInfo.getManufacturer())
                .setModel(registrationInfo.getModel())
                .setOsVersion(registrationInfo.getOsVersion())
                .setClientId(registrationInfo.getClientId())
                .setAppName(registrationInfo.getAppName())
                .setPublicKey(keyUtils.publicKeyToString("RSA", keyPair.getPublic()))
                .build();

        // The builder copies every device field except the public key, which keyUtils encodes from
        // the new key pair as RSA. The activation token is sent along with it.
        deviceRegistrationClient.registerApplication(activationToken, registration);

        // Returns the alias of the key just registered, which is also the alias now in storage.
        return newKeyAlias;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

    public void setKeyAlias(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public void setRegistrationInfo(DeviceInfoModel registrationInfo) {
        this.registrationInfo = registrationInfo;
    }
}
