package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Used for SignedOut state to cache a recently used and known validated Okta username and password
 * used for requesting a delegated auth to an app in the SignedOutActivity.
 */
public class DelAuthCredsCacheStorage {

    private static final String TAG = DelAuthCredsCacheStorage.class.getSimpleName();

    private final SecureUtil secureUtil;

    /**
     * Credentials live only in these in-memory fields. Normally either the plain pair or the
     * encrypted pair is set.
     */
    public String username;
    public String password;

    public String encryptedUsername;
    public String encryptedPassword;

    public String pin;

    @Inject
    public DelAuthCredsCacheStorage(SecureUtil secureUtil) {
        this.secureUtil = secureUtil;
    }

    /**
     * Encrypts on demand without storing the result, so each call encrypts again.
     */
    private String getEncryptedPassword() {
        // Already encrypted.
        if (encryptedPassword != null) {
            return encryptedPassword;
        }
        // Encrypt on demand.
        else if (password != null && pin != null) {
            return secureUtil.encryptString(password, pin);
        }
        // Not set.
        else {
            return null;
        }
    }

    private String getEncryptedUsername() {
        // Already encrypted.
        if (encryptedUsername != null) {
            return encryptedUsername;
        }
        // Encrypt on demand.
        else if (username != null && pin != null) {
            return secureUtil.encryptString(username, pin);
        }
        // Not set.
        else {
            return null;
        }
    }

    private String getPassword() {
        // Decryption uses the stored pin, so any non-null encrypted value needs a matching pin.
        return encryptedPassword == null ? password :
                secureUtil.decryptString(encryptedPassword, pin);
    }

    private String getUsername() {
        return encryptedUsername == null ? username :
                secureUtil.decryptString(encryptedUsername, pin);
    }

    /**
     * Clears stored username and password.
     */
    public synchronized void clear() {
        // Resets all five fields, so both credential getters return nulls afterwards.
        encryptedUsername = null;
        encryptedPassword = null;
        username = null;
        password = null;
        pin = null;
    }

    /**
     * Encrypt existing creds, if available.
     *
     * @param pin to use when encrypting.
     */
    public synchronized void encryptCreds(String pin) {
        Log.d(TAG, "Encrypting delauth creds");
        // Acts only when both values are set. Otherwise nothing changes, not even the pin.
        if (username != null && password != null) {
            this.pin = pin;
            encryptedUsername = secureUtil.encryptString(username, pin);
            encryptedPassword = secureUtil.encryptString(password, pin);
            username = null;
            password = null;
        }
    }

    /**
     * @return Username and password in a String array; an entry is null if it is not available.
     */
    public synchronized String[] getCreds() {
        Log.v(TAG, "Getting delauth creds");
        // Encrypted values take precedence over plain ones, and either entry may be null.
        return new String[]{getUsername(), getPassword()};
    }

    /**
     * @return Encrypted username and password in a String array; an entry is null if it is not
     * available.
     */
    public synchronized String[] getEncryptedCreds() {
        Log.v(TAG, "Getting encrypted delauth creds");
        return new String[]{getEncryptedUsername(), getEncryptedPassword()};
    }

    /**
     * Stores the Okta username and password in memory.
     *
     * @param username that was successfully used to log in.
     * @param password that was successfully used to log in.
     */
    public synchronized void setCreds(String username, String password) {
        Log.d(TAG, "Setting delauth creds");
        this.username = username;
        this.password = password;
        // Drops the older encrypted pair so the getters return these new plain values.
        encryptedUsername = null;
        encryptedPassword = null;
    }

    /**
     * Stores the encrypted username and password, to be accessed later using the given pin.
     *
     * @param username encrypted username.
     * @param password encrypted password.
     * @param pin      used to encrypt the username and password.
     */
    public synchronized void setEncryptedCreds(String username, String password, String pin) {
        Log.d(TAG, "Storing encrypted delauth credentials");
        // The plain fields are left as they are, but the getters prefer these encrypted values.
        this.encryptedUsername = username;
        this.encryptedPassword = password;
        this.pin = pin;
    }
}
