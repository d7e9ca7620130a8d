/*
 * Holds the org settings returned by the server: a map of named feature flags, the org ID and a
 * map of loosely typed settings, filled by Gson from JSON fields with the same names. The two
 * lookup methods do not throw on missing data; each logs why it fell back and returns the caller's
 * default. The plain getters expose the raw maps, which are null when the JSON lacked them.
 */
package com.okta.lib.android.networking.api.internal.model;

import android.text.TextUtils;
import android.util.Log;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.Map;

public class OrgSettingsModel extends BaseGsonMapping {
    private static final transient String TAG = "OrgSettingsModel";

    private Map<String, Boolean> features;
    private String orgId;
    private Map<String, Object> settings;

    /**
     * Falls back to defaultValue in four cases: there is no features map, the name is null or
     * empty, the name is absent, or the name maps to null. containsKey is checked before get so
     * that an absent key and an explicit null log different messages. For example, {"x": null}
     * logs "Feature value was null: x".
     */
    public Boolean getFeature(String featureName, boolean defaultValue) {
        String warningMessage;
        if (features == null) {
            warningMessage = "No features found";
        } else if (TextUtils.isEmpty(featureName)) {
            warningMessage = "Invalid feature name";
        } else if (!features.containsKey(featureName)) {
            warningMessage = "Feature not found: " + featureName;
        } else {
            Boolean enabled = features.get(featureName);
            if (enabled == null) {
                warningMessage = "Feature value was null: " + featureName;
            } else {
                return enabled;
            }
        }

        Log.w(TAG, warningMessage);
        return defaultValue;
    }

    public Map<String, Boolean> getFeatures() {
        return features;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * The stored value's runtime class must equal type exactly; a subclass or a different boxed
     * number type returns the default. With a map parsed by a default Gson, as in FeatureClient,
     * JSON numbers arrive as Double, so asking for Integer.class on a numeric setting yields the
     * default.
     */
    public <T> T getSetting(String settingName, Class<T> type, T defaultValue) {
        if (settings == null) {
            Log.w(TAG, "No settings found");
            return defaultValue;
        } else if (TextUtils.isEmpty(settingName)) {
            Log.w(TAG, "Invalid setting name");
            return defaultValue;
        }

        Object found = settings.get(settingName);
        if (found == null) {
            Log.i(TAG, "Did not find org setting: " + settingName);
            return defaultValue;
        }

        if (!type.equals(found.getClass())) {
            Log.e(TAG, "Found a value of an unexpected type: " + found.getClass());
            return defaultValue;
        }

        // The unchecked cast cannot fail here because the exact class was matched above.
        return (T) found;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setFeatures(Map<String, Boolean> features) {
        this.features = features;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }
}
