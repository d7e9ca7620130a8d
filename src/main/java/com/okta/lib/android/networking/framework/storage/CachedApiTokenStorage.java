/*
 * Keeps a single ApiToken in memory, and each accessor locks the instance; hasToken followed by
 * getToken takes two separate locks, so another thread may clear the token in between.
 */
package com.okta.lib.android.networking.framework.storage;

import com.okta.lib.android.networking.framework.token.ApiToken;

import javax.inject.Inject;

public class CachedApiTokenStorage {

    private ApiToken mToken;

    @Inject
    public CachedApiTokenStorage() {
    }

    public synchronized void clear() {
        mToken = null;
    }

    public synchronized ApiToken getToken() {
        return mToken;
    }

    public synchronized boolean hasToken() {
        return mToken != null;
    }

    public synchronized void setToken(ApiToken token) {
        mToken = token;
    }

}
