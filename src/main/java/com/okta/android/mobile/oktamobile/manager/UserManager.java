/*
 * Supplies the signed-in user's login and profile from three sources in order: the username in
 * UserInfoStorage, the in-memory cachedUser, then a network fetch through UserClient. A successful
 * fetch parses the JSON into a User, sets cachedUser, and writes both the username and the full
 * user to storage, so later calls skip the network. clearCache resets only the in-memory copy.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.UserCallback;
import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.client.user.UserClient;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Manage the user info resource on client side.
 */
public class UserManager {
    static final String TAG = "UserManager";
    public User cachedUser;

    private final UserClient userClient;
    private final UserInfoStorage userInfoStorage;

    @Inject
    public UserManager(UserClient userClient, UserInfoStorage userInfoStorage) {
        this.userClient = userClient;
        this.userInfoStorage = userInfoStorage;
    }

    /**
     * Stored username and user info are left untouched, so getUserLogin can still answer from
     * storage afterwards.
     */
    public void clearCache() {
        cachedUser = null;
    }

    public void getUserLogin(final UserCallback callback) {
        String username = userInfoStorage.getUsername();
        if (!TextUtils.isEmpty(username)) {
            Log.d(TAG, "Found cached username: " + username);
            callback.onLoginIdFetched(username);
            return;
        }

        // fall back to cached user
        if (cachedUser != null) {
            Log.d(TAG, "Found cached user: " + cachedUser.getProfile().getLogin());
            // Requires the cached User to carry a profile, since the login is read from it
            // directly.
            callback.onLoginIdFetched(cachedUser.getProfile().getLogin());
            return;
        }

        // With no cache hit, this delegates to getUserProfile and turns onUserProfileFetched into
        // onLoginIdFetched. The inner onLoginIdFetched is empty because getUserProfile reports
        // only profiles or errors.
        getUserProfile(new UserCallback() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(error);
            }

            @Override
            public void onLoginIdFetched(String loginId) {
            }

            @Override
            public void onUserProfileFetched(User user) {
                callback.onLoginIdFetched(user.getProfile().getLogin());
            }
        });
    }

    public void getUserProfile(final UserCallback callback) {
        // A cached user answers synchronously on the caller's thread. Otherwise the callback fires
        // later from Volley's response delivery.
        if (cachedUser != null) {
            callback.onUserProfileFetched(cachedUser);
            return;
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject userReponse) {
                Log.d(TAG, "server response: " + userReponse.toString());
                User currentUser = new Gson().fromJson(userReponse.toString(), User.class);
                // cachedUser is set before the storage writes and the callback, so a
                // getUserProfile call made from inside the callback is served from memory.
                cachedUser = currentUser;

                userInfoStorage.setUsername(currentUser.getProfile().getLogin());
                userInfoStorage.setUserInfo(currentUser);
                callback.onUserProfileFetched(currentUser);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors leave cachedUser and storage unchanged, so the next call tries the
                // network again.
                VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                callback.onError(error);
            }
        };

        userClient.getUser(listener, errorListener);
    }
}
