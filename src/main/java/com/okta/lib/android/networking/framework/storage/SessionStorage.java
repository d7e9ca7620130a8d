/*
 * Keeps the current SessionToken and a refresh URL in plain fields for injection elsewhere; clear
 * resets both together, and unlike the API token store, no method here takes a lock.
 */
package com.okta.lib.android.networking.framework.storage;

import android.util.Log;

import com.okta.lib.android.networking.framework.token.SessionToken;

import javax.inject.Inject;

public class SessionStorage {

    private static final String TAG = SessionStorage.class.getSimpleName();
    private SessionToken cachedToken;
    private String refreshURL;

    @Inject
    public SessionStorage() {}

    public void clear() {
        cachedToken = null;
        refreshURL = null;
    }

    public String getRefreshURL() {
        return refreshURL;
    }

    public SessionToken getToken() {
        // A missing session only logs a warning; callers still receive null and must check for it.
        if (cachedToken == null) {
            Log.w(TAG, "No session found");
        }
        return cachedToken;
    }

    public void setRefreshURL(String newURL) {
        refreshURL = newURL;
    }

    public void setToken(SessionToken newToken) {
        cachedToken = newToken;
    }
}
