package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.token.ApiToken;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

/**
 * Stores the API token encrypted with the user's PIN, and a separately stored token for FingerPrint usage.
 */
public class EncryptedTokenStorage {

    private static final String TAG = "EncryptedTokenStorage";

    private static final String ENCRYPTED_TOKEN_TOUCH_KEY = "encrypted_token_touch";

    private final SecureUtil secureUtil;
    private final CommonPreferences commonPreferences;

    @Inject
    public EncryptedTokenStorage(SecureUtil secureUtil,
                                 @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.secureUtil = secureUtil;
        this.commonPreferences = commonPreferences;
    }

    /**
     * Clear the stored and encrypted token.
     */
    public synchronized void clear() {
        Log.d(TAG, "clearing api token");
        // Removes the PIN-encrypted token and then the fingerprint copy while holding this
        // object's lock, so no synchronized reader sees only one of them gone.
        secureUtil.clear();
        clearFP();
    }

    /**
     * Clear the token to be used for FingerPrint usage
     */
    public void clearFP() {
        commonPreferences.removeKey(ENCRYPTED_TOKEN_TOUCH_KEY);
    }

    /**
     * Get the decrypted token.
     *
     * @param pin The pin
     * @return The token
     * @throws IllegalArgumentException if PIN cannot decrypt the token
     */
    public synchronized ApiToken getToken(String pin) {
        String rawToken = secureUtil.decryptToken(pin);
        // A null result is treated as a wrong PIN and turned into an exception, so callers never
        // get an ApiToken built from null.
        if (rawToken == null) {
            throw new IllegalArgumentException("Pin could not decrypt token");
        }

        return new ApiToken(rawToken);
    }

    /**
     * Get the stored api token for FingerPrint usage
     *
     * @return the stored token
     */
    public String getTokenFP() {
        // Returns the stored value as it is; no decryption happens here, and a missing key gives
        // whatever getString reports.
        return commonPreferences.getString(ENCRYPTED_TOKEN_TOUCH_KEY);
    }

    /**
     * @return true if an encrypted API token is stored
     */
    public synchronized boolean hasToken() {
        return secureUtil.hasToken();
    }

    /**
     * @return true if an API token exists for the FingerPrint usage
     */
    public boolean hasTokenFP() {
        return commonPreferences.doesKeyExist(ENCRYPTED_TOKEN_TOUCH_KEY);
    }

    /**
     * Encrypt the token and set in shared secure storage.
     *
     * @param token The ApiToken
     * @param pin   The pin to encrypt with
     * @return true on success
     */
    public boolean setToken(ApiToken token, String pin) {
        synchronized (this) {

            // Null or blank tokens return false before encryptToken is called, so an empty value
            // is never encrypted or stored.
            if (token == null || StringUtils.isBlank(token.toString())) {
                return false;
            }

            return secureUtil.encryptToken(pin, token.toString());
        }
    }

    /**
     * Set a api token to be used for FingerPrint usage
     *
     * @param encryptedToken the encrypted token
     */
    public void setTokenFP(String encryptedToken) {
        // Stored exactly as given; the caller must pass text that is already encrypted.
        commonPreferences.set(ENCRYPTED_TOKEN_TOUCH_KEY, encryptedToken);
    }
}
