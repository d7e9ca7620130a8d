/*
 * Splits user data across two preference stores. The username goes to the store named
 * "mdm_storage". The full User object is serialized to JSON with Gson and goes to the store named
 * "storage". clear removes the entry from each store.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class UserInfoStorage {

    private static final String KEY_USERNAME = "userInfo_username";
    private static final String USER_INFO = "user.info";

    private final CommonPreferences commonPreferences;
    private final CommonPreferences generalPrefs;

    @Inject
    public UserInfoStorage(
            @Named("mdm_storage") CommonPreferences commonPreferences,
            @Named("storage") CommonPreferences generalPrefs) {
        this.commonPreferences = commonPreferences;
        this.generalPrefs = generalPrefs;
    }

    public void clear() {
        commonPreferences.removeKey(KEY_USERNAME);
        generalPrefs.removeKey(USER_INFO);
    }

    /**
     * Reads the User back through getUserInfo on every call, so the result follows the latest
     * setUserInfo.
     */
    public String getUserId() {
        User userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getId();
        }
        return null;
    }

    public User getUserInfo() {
        Gson gson = new Gson();
        String json = generalPrefs.getString(USER_INFO);
        // Gson returns null for a null JSON string, so with nothing stored this returns null, and
        // getUserId then returns null instead of throwing.
        return gson.fromJson(json, User.class);
    }

    public String getUsername() {
        return commonPreferences.getString(KEY_USERNAME);
    }

    public void setUserInfo(User userInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        generalPrefs.set(USER_INFO, json);
    }

    public void setUsername(String username) {
        commonPreferences.set(KEY_USERNAME, username);
    }

}
