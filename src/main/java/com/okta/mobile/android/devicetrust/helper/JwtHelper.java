package com.okta.mobile.android.devicetrust.helper;

import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.android.security.keys.keystore.KeyManagerType;
import com.okta.android.security.networking.JwtManager;
import com.okta.lib.android.common.utilities.Log;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Signs tokens with the key whose alias AppRegistrationManager reports, held by the local key
 * manager.
 */
public class JwtHelper {

    private static final String LOG_TAG = JwtHelper.class.getSimpleName();
    private final JwtManager jwtManager;
    private final AppRegistrationManager appRegistrationManager;

    @Inject
    public JwtHelper(JwtManager jwtManager, AppRegistrationManager appRegistrationManager) {
        this.jwtManager = jwtManager;
        this.appRegistrationManager = appRegistrationManager;
    }

    /**
     * Get a signed jwt with the device id and the extra claims that have been provided
     *
     * @param audience    the audience
     * @param deviceId    the deviceId which will be added in a claim called "did"
     * @param issuer      the issuer
     * @param subject     the subject
     * @param extraClaims map of extra claims (key / values pair) and have the form of the expected result
     * @return the signed jwt
     * @throws KeyNotFoundException if Jwt Manager does not find the signing key
     * @throws KeystoreLockedException if the Keystore is locked
     * @throws DeviceTrustException when the key alias could not be retrieved
     * @throws KeyStoreException if the key is not materialized correctly
     */
    public String getJwtWithClaim(String audience, String deviceId, String issuer, String subject, Map extraClaims)
            throws KeyNotFoundException, KeystoreLockedException, DeviceTrustException, KeyStoreException {
        Map<String, String> claims = new HashMap<>();
        // add the deviceId to the claims object
        claims.put("did", deviceId);

        // Added after "did", so an extraClaims entry named "did" replaces deviceId. A null
        // extraClaims throws NullPointerException.
        claims.putAll(extraClaims);
        return getJwtWithClaim(audience, issuer, subject, claims);
    }

    /**
     * Build a signedJwt for the given subject, audience, and issuer. You can add custom claims to the
     * payload by passing in those values (key/value pair) in a map.
     *
     * @param audience    the audience
     * @param issuer      the issuer
     * @param subject     the subject
     * @param claims      map of extra claims and have the form of the expected result
     * @return the signed jwt
     * @throws KeyNotFoundException if Jwt Manager does not find the signing key
     * @throws KeystoreLockedException if the Keystore is locked
     * @throws DeviceTrustException when there is an issue during the retrieval of your keyAlias
     * @throws KeyStoreException if the key is not materialized correctly
     */
    public String getJwtWithClaim(String audience, String issuer, String subject, Map claims) throws KeyNotFoundException,
            KeystoreLockedException,
            DeviceTrustException, KeyStoreException {
        String keyAlias;
        try {

            // The alias is fetched on every call, so a changed registration is picked up without
            // rebuilding this helper.
            keyAlias = appRegistrationManager.getJwtKeyAlias();

        } catch (DeviceTrustException e) {
            // couldn't retrieve key alias
            Log.e(LOG_TAG, "Failed to get jwt key alias", e);
            // Rethrown unchanged after logging so callers see the original failure.
            throw e;
        }
        // Key lookup and keystore failures from signing pass straight to the caller without
        // logging here.
        return jwtManager.getSignedJwt(audience, keyAlias, KeyManagerType.LOCAL, issuer, subject, claims);
    }
}
