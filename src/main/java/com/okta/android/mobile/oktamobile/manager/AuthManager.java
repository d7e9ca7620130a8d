/*
 * Logs a user in with a username and password and reports the outcome to registered LoginCallBack
 * listeners. login first asks SessionManager for a device fingerprint, then creates a session from
 * the credentials. When the session is created, TokenManager requests a token from it, and only a
 * created token counts as a successful login. This object is the callback for each step: it turns
 * session and token outcomes into login failed, timeout, MFA-required or succeeded events, and it
 * clears SessionStorage when token creation fails.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.DeviceFingerprintCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.LoginCallBack;
import com.okta.android.mobile.oktamobile.callbackinterface.SessionCreateCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.TokenCallback;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.utilities.Urls;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AuthManager extends NetworkCacheManager
        implements LoginCallBack,
        TokenCallback,
        SessionCreateCallback {
    /**
     * The device fingerprint that is used during authentication.
     */
    private String deviceFingerprint;

    final private TokenManager tokenManager;
    final private SessionManager sessionManager;
    final private DeviceIdentifierStorage deviceIdentifierStorage;
    final private SessionStorage sessionStorage;

    @Inject
    public AuthManager(final Clock clock,
                       final TokenManager tokenManager,
                       final SessionManager sessionManager,
                       final SessionStorage sessionStorage,
                       final DeviceIdentifierStorage deviceIdentifierStorage) {
        super(clock);
        this.tokenManager = tokenManager;
        this.sessionManager = sessionManager;
        this.sessionStorage = sessionStorage;
        this.deviceIdentifierStorage = deviceIdentifierStorage;
    }

    /**
     * The fingerprint header appears only after a login whose fingerprint fetch succeeded. The
     * device token header is always added, so the map has one or two entries.
     */
    public Map getHeadersForDeviceFingerprint() {
        final HashMap<String, String> deviceFingerprintMap = new HashMap<String, String>();
        if (deviceFingerprint != null) {
            deviceFingerprintMap.put("X-Device-Fingerprint", deviceFingerprint);
        }
        deviceFingerprintMap.put("X-Device-Token", deviceIdentifierStorage.getDeviceIdentifier());
        return deviceFingerprintMap;
    }

    public void login(final Urls urls, final String userName, final String password) {
        sessionManager.getDeviceFingerprint(urls, new DeviceFingerprintCallback() {
            @Override
            public void onDeviceFingerprintGetFailed(VolleyError volleyError) {
                // A failed fingerprint fetch does not stop login. The session is created without a
                // fingerprint, and any fingerprint from an earlier login is dropped from later
                // headers.
                deviceFingerprint = null;
                sessionManager.createSessionFromCredentials(urls,
                        userName, password, deviceFingerprint, AuthManager.this);
            }

            @Override
            public void onDeviceFingerprintGetSuccessfully(final String deviceFingerprint) {
                // The parameter shadows the field, so the qualified name is needed to store it in
                // the field.
                AuthManager.this.deviceFingerprint = deviceFingerprint;
                sessionManager.createSessionFromCredentials(urls,
                        userName, password, deviceFingerprint, AuthManager.this);
            }
        });
    }

    @Override
    public void onLoginFailed(final VolleyError volleyError) {
        for (LoginCallBack listener : (List<LoginCallBack>) getListeners()) {
            listener.onLoginFailed(volleyError);
        }
    }

    @Override
    public void onLoginSucceeded() {
        for (LoginCallBack listener : (List<LoginCallBack>) getListeners()) {
            listener.onLoginSucceeded();
        }
    }

    @Override
    public void onLoginTimeout() {
        for (LoginCallBack listener : (List<LoginCallBack>) getListeners()) {
            listener.onLoginTimeout();
        }
    }

    @Override
    public void onMFARequiredForLogin(final String factorId) {
        for (LoginCallBack listener : (List<LoginCallBack>) getListeners()) {
            listener.onMFARequiredForLogin(factorId);
        }
    }

    /**
     * Listeners receive the MFA redirect URL through the factorId parameter, so they must be able
     * to handle either kind of value there.
     */
    @Override
    public void onMFARequiredForToken(final String mfaRedirectUrl) {
        // handled the same way as MFA required for login
        onMFARequiredForLogin(mfaRedirectUrl);
    }

    @Override
    public void onSessionCreatedSuccessfully() {
        // Only a created session leads on to the token request, whose result comes back through
        // the onToken methods below.
        tokenManager.requestTokenFromSession(this);
    }

    @Override
    public void onSessionCreationFailed(final VolleyError volleyError) {
        // treat it as a login error
        onLoginFailed(volleyError);
    }

    @Override
    public void onSessionCreationTimeout() {
        // treat this as a login timeout
        onLoginTimeout();
    }

    @Override
    public void onTokenCreatedSuccessfully() {
        onLoginSucceeded();
    }

    @Override
    public void onTokenCreationFailed(final VolleyError volleyError) {
        // The session that was already created is cleared before listeners hear of the failure, so
        // storage does not keep a session without a token.
        sessionStorage.clear();
        onLoginFailed(volleyError);
    }

    @Override
    public void onTokenCreationTimeout() {
        sessionStorage.clear();
        onLoginTimeout();
    }
}
