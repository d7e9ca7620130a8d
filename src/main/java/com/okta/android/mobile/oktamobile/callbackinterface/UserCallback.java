/*
 * Fetching the user can report the login id, the full profile, or a Volley error, each through its
 * own method.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.client.user.User;

/**
 * Result of fetching the user.
 */
public interface UserCallback {

    void onLoginIdFetched(String loginId);

    void onUserProfileFetched(User user);

    void onError(VolleyError error);
}
