/*
 * Keeps an open-or-not choice for each app in one JSON object saved under the single key
 * "openPreferences". The JSON maps each AppLink storage key to "true" or "false". Every read
 * parses the whole JSON again through getAsMap, and every write rewrites all of it through
 * storeMap.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class OpenPreferenceStorage {

    private static final String KEY_OPEN_PREFERENCES = "openPreferences";

    private final CommonPreferences commonPreferences;

    @Inject
    public OpenPreferenceStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * When nothing is stored, this returns an empty mutable map, so setPreference can add the
     * first entry.
     */
    private Map getAsMap() {
        String asString = getAsString();
        if (asString == null) {
            return new HashMap();
        }
        return new Gson().fromJson(asString, new TypeToken<Map<String, String>>(){}.getType());
    }

    private String getAsString() {
        return commonPreferences.getString(KEY_OPEN_PREFERENCES);
    }

    private void storeMap(Map map) {
        Gson gson = new GsonBuilder().create();
        String mapAsJson = gson.toJson(map);
        commonPreferences.set(KEY_OPEN_PREFERENCES, mapAsJson);
    }

    public void clear() {
        commonPreferences.removeKey(KEY_OPEN_PREFERENCES);
    }

    public boolean containsPreference(AppLink getPreference) {
        return getAsMap().containsKey(getPreference.getStorageKey());
    }

    /**
     * Returns null rather than false when the app has no entry, so callers can tell "never chosen"
     * apart from "chosen false". For example, after setPreference(link, true) the map holds "true"
     * for that key and this returns TRUE.
     */
    public Boolean getPreference(AppLink getPreference) {
        Map asMap = getAsMap();
        if (containsPreference(getPreference)) {
            return Boolean.valueOf((String) asMap.get(getPreference.getStorageKey()));
        }
        return null;
    }

    public void setPreference(AppLink setPreference, Boolean preferOpen) {
        Map asMap = getAsMap();
        // preferOpen must not be null, because calling toString on null throws
        // NullPointerException.
        asMap.put(setPreference.getStorageKey(), preferOpen.toString());
        storeMap(asMap);
    }

}
