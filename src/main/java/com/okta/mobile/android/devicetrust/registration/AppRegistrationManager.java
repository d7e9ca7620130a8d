package com.okta.mobile.android.devicetrust.registration;

import android.text.TextUtils;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import java.security.KeyStoreException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A class to manage app registration. Includes logic for generating a registration for the user and
 * checking to see if there's an activation token available once the user is enrolled.
 * This class launches as few background threads as possible. All methods offload work to
 * a single thread.
 */
public class AppRegistrationManager {

    private final static String TAG = AppRegistrationManager.class.getSimpleName();

    private final KeyManager keyManager;
    private final KeyAliasStorage keyAliasStorage;
    /**
     * Raw Provider types, so each method casts what get() returns. The tasks keep per-call state
     * in setters, so every method fetches its own task from a provider.
     */
    private final Provider activationCheckTaskProvider;
    private final Provider registrationTaskProvider;
    private final Provider updateRegistrationTaskProvider;
    private final Provider deactivationTaskProvider;
    /**
     * A single-thread executor runs tasks one at a time in the order they were submitted. For
     * example, a registration submitted before a deactivation finishes before the deactivation
     * starts.
     */
    private ExecutorService threadPool;

    @Inject
    public AppRegistrationManager(KeyManager keyManager, KeyAliasStorage keyAliasStorage, Provider<RegistrationTask> registrationTaskProvider,
                                  Provider<ActivationCheckTask> activationCheckTaskProvider, Provider<DeactivationTask> deactivationTaskProvider,
                                  Provider<UpdateRegistrationTask> updateRegistrationTaskProvider) {
        this.keyManager = keyManager;
        this.keyAliasStorage = keyAliasStorage;
        this.registrationTaskProvider = registrationTaskProvider;
        this.activationCheckTaskProvider = activationCheckTaskProvider;
        this.deactivationTaskProvider = deactivationTaskProvider;
        this.updateRegistrationTaskProvider = updateRegistrationTaskProvider;
        threadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * @param deviceInfo
     * @return A Future containing the result of the deactivation call
     */
    public Future<Void> deactivateRegistration(DeviceInfoModel deviceInfo) {
        // A null session token makes DeactivationTask authenticate with a signed JWT instead.
        return deactivateRegistration(deviceInfo, null);
    }

    /**
     * @param deviceInfo
     * @param sessionToken
     * @return A Future containing the result of the deactivation call
     */
    public Future<Void> deactivateRegistration(DeviceInfoModel deviceInfo, SessionToken sessionToken) {
        DeactivationTask task = (DeactivationTask) deactivationTaskProvider.get();
        task.setDeviceInfo(deviceInfo);
        task.setSessionToken(sessionToken);
        // The FutureTask itself is returned, not the Future that submit() gives back. get() on it
        // yields the task's result, or its exception wrapped in an ExecutionException. The Future
        // from submit(Runnable) would only yield null.
        FutureTask<Void> future = new FutureTask<Void>(task);
        threadPool.submit(future);
        return future;
    }

    /**
     * @param deviceInfoModel
     * @return A Future reference containing the result of the activation token call.
     */
    public Future<String> getActivationToken(DeviceInfoModel deviceInfoModel) {
        ActivationCheckTask task = (ActivationCheckTask) activationCheckTaskProvider.get();
        task.setDeviceInfoModel(deviceInfoModel);
        FutureTask<String> future = new FutureTask<>(task);
        threadPool.submit(future);
        return future;
    }

    /**
     * Checks to see if we have previously stored a JWT key alias. It's possible that we have a valid
     * alias but the key was wiped from the Android key store.
     * @return The JWT key alias, if found.
     * @throws DeviceTrustException if no alias is stored, the key is missing or the keystore cannot be read
     */
    public String getJwtKeyAlias() throws DeviceTrustException {
        String jwtKeyAlias = keyAliasStorage.getJWTAlias();
        // Both a null alias and an empty alias count as "no alias stored".
        if (TextUtils.isEmpty(jwtKeyAlias)) {
            throw new DeviceTrustException("No stored alias found for a JWT key");
        }
        try {
           // The returned key pair is ignored. The call only confirms that a key exists under the
           // alias.
           keyManager.getKeypair(jwtKeyAlias);
        } catch (KeyNotFoundException e) {
            throw new DeviceTrustException("Did not find expected key", e);
        } catch (KeyStoreException e) {
            Log.i(TAG, "Found an alias but not able to check the keystore for the key.");
            throw new DeviceTrustException("Cannot get key from keystore", e);
        } catch (KeystoreLockedException e) {
            Log.i(TAG, "Found an alias but keystore locked.");
        }
        return jwtKeyAlias;
    }

    /**
     * Takes device info and activation token and attempts to either register the app or update the
     * activation token. If a key is currently stored and the activation token is empty, the stored
     * key is kept and no registration is made. If a key is stored but the activation token isn't empty, the stored
     * keys are wiped and a new registration is attempted. If no keys are stored, the registration
     * keys are generated, the activation token is used, and the public key is registered.
     * @param activationToken
     * @param deviceInfo
     * @return A Future containing the result of the registration call. The returned string contains
     * the ID of the key used to register, if successful.
     */
    public Future<String> registerApplication(String activationToken, DeviceInfoModel deviceInfo) {
        RegistrationTask task = (RegistrationTask) registrationTaskProvider.get();
        task.setRegistrationInfo(deviceInfo);
        task.setActivationToken(activationToken);
        try {
            // This keystore check runs on the caller's thread, before the task is queued on the
            // executor.
            String alias = getJwtKeyAlias();
            task.setKeyAlias(alias);
        } catch (DeviceTrustException e) {
            // The alias is left unset here. The task then generates a new key if an activation
            // token was given, and fails otherwise.
            Log.d(TAG, "Did not find the key or had no stored alias", e);
        }
        FutureTask<String> future = new FutureTask<String>(task);
        threadPool.submit(future);

        return future;
    }

    /**
     * The Future yields false only when the server call throws an IOException. Signing and
     * validation failures come out of get() as an ExecutionException.
     */
    public Future<Boolean> updateAppRegistration(DeviceInfoModel deviceInfo) {
        UpdateRegistrationTask task = (UpdateRegistrationTask) updateRegistrationTaskProvider.get();
        task.setRegistrationInfo(deviceInfo);
        FutureTask<Boolean> future = new FutureTask<>(task);
        threadPool.submit(future);
        return future;
    }
}
