/*
 * Runs one device trust handoff as a Callable on a worker thread; the caller sets the data, an
 * optional precondition future and an optional consent listener before submitting it. call()
 * validates the data, waits for the precondition, signs a JWT, fetches the consent page, settles
 * the consent flag, signs a second JWT with that flag in the params map, and authorizes. Each
 * request has two shapes: the encrypted clipboard form when encrypted data is present, otherwise
 * the legacy form using userCode and externalKey. Each failure is logged and rethrown, ending the
 * job.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.client.DeviceTrustOAuthClient;
import com.okta.lib.android.networking.api.external.model.ManagementHintType;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.token.JWTToken;
import com.okta.mobile.android.devicetrust.clipboard.data.DecryptedClipboardData;
import com.okta.mobile.android.devicetrust.clipboard.data.DeviceTrustData;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;

import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class DeviceTrustTask implements Callable<Void> {
    private static final String TAG = DeviceTrustTask.class.getSimpleName();

    private final DeviceTrustOAuthClient client;
    private final JwtHelper jwtHelper;

    private DeviceTrustData deviceTrustData;
    private Future preconditionFuture;
    private UserConsentListener userConsentListener;

    @Inject
    public DeviceTrustTask(
            DeviceTrustOAuthClient client,
            JwtHelper jwtHelper) {
        this.client = client;
        this.jwtHelper = jwtHelper;
    }

    /**
     * With encrypted clipboard data, this also sends the client id, management hint and the
     * consent flag read from additionalParams. Otherwise only base URL, user code, JWT and app
     * name are sent.
     */
    private void authorizeDTRequest(JWTToken jwt, Map additionalParams) throws OktaNetworkingException {
        try {
            if (!(deviceTrustData.getEncryptedClipboardData() == null || TextUtils.isEmpty(deviceTrustData.getEncryptedClipboardData().getData()))) {
                client.authorizeOAuthTransaction(deviceTrustData.getBaseUrl(), deviceTrustData.getUserCode(), deviceTrustData.getClientId(),
                        deviceTrustData.getManagementHintType(), deviceTrustData.getManagementHint(), jwt, deviceTrustData.getAppName(),
                        deviceTrustData.getEncryptedClipboardData().getData(), (Boolean) additionalParams.get("userConsentGranted"));
            } else {
                client.authorizeOAuthTransaction(deviceTrustData.getBaseUrl(), deviceTrustData.getUserCode(), jwt, deviceTrustData.getAppName());
            }
        } catch (OktaNetworkingException e) {
            Log.e(TAG, "Failed to authorize oauth transaction: " + e.getResponseCode(), e);
            throw e;
        }
    }

    /**
     * A finished precondition is dropped without waiting. An unfinished one blocks this worker
     * until it completes, and a failure inside it surfaces as ExecutionException and aborts the
     * job.
     */
    private void checkForPrecondition() throws InterruptedException, ExecutionException {
        if (preconditionFuture != null && preconditionFuture.isDone()) {
            Log.i(TAG, "Precondition has already completed");
            setPreconditionFuture(null);
        }

        if (preconditionFuture != null) {
            Log.i(TAG, "Pausing execution for precondition to finish");
            preconditionFuture.get();
            Log.i(TAG, "Finished waiting for precondition");
            setPreconditionFuture(null);
        } else {
            Log.i(TAG, "No precondition found, continuing execution");
        }
    }

    /**
     * Consent defaults to granted and changes only when the decrypted server data asks for it.
     * With a listener, the worker blocks on the listener's future and uses its answer; without
     * one, consent is false. The legacy path yields null data, so the flag stays true.
     */
    private void checkForUserConsent(DecryptedClipboardData appConfig, Map additionalParams) throws InterruptedException, ExecutionException {
        Boolean userConsentGranted = true;
        if (appConfig != null && appConfig.getAppConsent() != null && userConsentListener != null) {
            Future<Boolean> consentFuture = userConsentListener.askForUserConsent(appConfig.getAppConsent());
            userConsentGranted = consentFuture.get();
        } else if (appConfig != null && appConfig.getAppConsent() != null) {
            Log.w(TAG, "Server is asking for user consent but app has not provided a consent callback");
            userConsentGranted = false;
        }
        additionalParams.put("userConsentGranted", userConsentGranted);
    }

    /**
     * In the encrypted path, the server response is parsed and returned. In the legacy path, the
     * response is discarded and null is returned, and the management hint is sent as vendor only
     * when its type is MANAGED_APP_CONFIG.
     */
    private DecryptedClipboardData fetchUserConsent(JWTToken jwt) throws OktaNetworkingException {
        String deviceVendor = null;
        try {
            DecryptedClipboardData decryptedClipboardData = null;
            if (!(deviceTrustData.getEncryptedClipboardData() == null || TextUtils.isEmpty(deviceTrustData.getEncryptedClipboardData().getData()))) {
                String jsonDeviceInfo = client.fetchUserConsent(deviceTrustData.getBaseUrl(), deviceTrustData.getUserCode(),
                        deviceTrustData.getEncryptedClipboardData().getData(), jwt, deviceTrustData.getAppName(), deviceTrustData.getClientId());

                decryptedClipboardData = parseDecryptedClipboardData(jsonDeviceInfo);
            } else {
                if (deviceTrustData.getManagementHintType() == ManagementHintType.MANAGED_APP_CONFIG) {
                    deviceVendor = deviceTrustData.getManagementHint();
                }

                client.fetchUserConsent(deviceTrustData.getBaseUrl(), deviceTrustData.getUserCode(), deviceTrustData.getExternalKey(),
                        jwt, deviceVendor, deviceTrustData.getAppName(), deviceTrustData.getSerialNumber(), deviceTrustData.getClientId());
            }
            return decryptedClipboardData;
        } catch (OktaNetworkingException e) {
            Log.e(TAG, "Failed to get user consent page: " + e.getResponseCode(), e);
            throw e;
        }
    }

    /**
     * additionalParams goes to the JWT helper. The first call passes an empty map, and the second
     * passes the map holding the consent flag.
     */
    private JWTToken getSignedJwt(Map additionalParams) throws KeyNotFoundException, KeystoreLockedException, DeviceTrustException , KeyStoreException {
        try {
            String jwt = jwtHelper.getJwtWithClaim(deviceTrustData.getBaseUrl(), deviceTrustData.getSerialNumber(), deviceTrustData.getClientId(),
                    deviceTrustData.getUserId(), additionalParams);
            return new JWTToken(jwt);
        } catch (DeviceTrustException e) {
            Log.e(TAG, "Not able to get signed jwt : " + e.getMessage());
            throw e;
        }
    }

    /**
     * Gson returns null for null or empty input, and malformed JSON throws JsonSyntaxException out
     * of call().
     */
    private DecryptedClipboardData parseDecryptedClipboardData(String json) {
        return new Gson().fromJson(json, DecryptedClipboardData.class);
    }

    @Override
    public Void call() throws KeyNotFoundException, KeystoreLockedException, OktaNetworkingException, ValidationException, DeviceTrustException, InterruptedException, KeyStoreException, ExecutionException {
        // Checked first so that a task submitted without setDeviceTrustData fails with
        // ValidationException instead of a NullPointerException later.
        if (deviceTrustData == null) {
            Log.e(TAG, "No data given to run device trust task");
            throw new ValidationException("No device data provided");
        }
        Log.i(TAG, "Starting device trust job");

        try {
            // Validate data
            deviceTrustData.validate();
            deviceTrustData.validateDTData();
        } catch (ValidationException e) {
            Log.e(TAG, "Do not have all necessary data for device trust task", e);
            throw e;
        }

        // wait for precondition to finish
        checkForPrecondition();

        // The map is shared by the signing, consent and authorize steps, and it holds
        // "userConsentGranted" once consent is settled.
        Map additionalParams = new HashMap();

        // Sign jwt
        Log.i(TAG, "Signing jwt for user consent");
        JWTToken jwt = getSignedJwt(additionalParams);

        // do request to get user consent if they need it
        Log.i(TAG, "Getting user consent page");
        DecryptedClipboardData decryptedClipboardData = fetchUserConsent(jwt);

        // This must run before the second signing, because it adds the flag that both the
        // authorize JWT and the encrypted authorize request read.
        checkForUserConsent(decryptedClipboardData, additionalParams);
        // This token should only be used when calling the authorize()
        JWTToken authJwt = getSignedJwt(additionalParams);

        // Authorize the request
        Log.i(TAG, "Authorizing transaction");

        authorizeDTRequest(authJwt, additionalParams);

        Log.i(TAG, "Finishing device trust job");
        // Success is signalled only by the Future completing without an exception.
        return null;
    }

    // setters
    public void setDeviceTrustData(DeviceTrustData deviceTrustData) {
        // Not validated here; call() validates the data before using it.
        this.deviceTrustData = deviceTrustData;
    }

    public void setPreconditionFuture(Future preconditionFuture) {
        this.preconditionFuture = preconditionFuture;
    }

    public void setUserConsentListener(UserConsentListener userConsentListener) {
        this.userConsentListener = userConsentListener;
    }
}
