/*
 * Fetches per-app managed configuration from the server through AfwClient and applies it on the
 * device through AfwManager. A response may carry a configuration array, which becomes a
 * restrictions Bundle, and a permission section, which Gson maps onto AppPermissionSettings;
 * either may be absent. Packages whose fetch or parse fails are added to a set in
 * AppRestrictionStorage. retryFailedAppRestrictions later drains that set by refetching each
 * package synchronously. setAppRestrictions is the asynchronous path with Volley listeners, and
 * setAppRestrictionsSync blocks and returns a success flag.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.callbackinterface.AsyncCallback;
import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.NetworkCacheManager;
import com.okta.android.mobile.oktamobile.storage.AppPermissionSettings;
import com.okta.android.mobile.oktamobile.storage.afw.AppRestrictionStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationManager extends NetworkCacheManager {
    private static final String TAG = ConfigurationManager.class.getSimpleName();
    private final AfWUtil afWUtil;
    private final AfwClient afwClient;
    private final AfwManager afwManager;
    private final AppRestrictionStorage appRestrictionStorage;
    private final DelAuthCredsCacheManager delAuthCredsCacheManager;

    @Inject
    public ConfigurationManager(Clock clock, AfwManager afwManager, AppRestrictionStorage appRestrictionStorage,
                                AfwClient afwClient, AfWUtil afWUtil, DelAuthCredsCacheManager
                                        delAuthCredsCacheManager) {
        super(clock);
        this.afwManager = afwManager;
        this.appRestrictionStorage = appRestrictionStorage;
        this.afwClient = afwClient;
        this.afWUtil = afWUtil;
        this.delAuthCredsCacheManager = delAuthCredsCacheManager;
    }

    /**
     * A JSON error while building the bundle marks the package as failed, so it joins the retry
     * set.
     */
    private void applyAppConfigurations(String packageId, JSONObject response) {
        try {
            Bundle appRestrictions = getRestrictionsBundle(response);
            // An empty bundle changes nothing, so existing restrictions are not replaced by an
            // empty set.
            if (!appRestrictions.isEmpty()) {
                // For this one package id, when credentials are cached and the config has no
                // Password value, the credentials are uploaded instead and the bundle is not
                // applied.
                if (packageId.equalsIgnoreCase("com.google.android.apps.work.pim")
                        && delAuthCredsCacheManager.hasCredsInCache()
                        && TextUtils.isEmpty(appRestrictions.getString("Password"))) {
                    delAuthCredsCacheManager.uploadCreds();
                }
                else {
                    afwManager.setApplicationRestrictions(packageId, appRestrictions);
                }
            }
        }
        catch (JSONException e) {
            onGetAppRestrictionsFailed(packageId, e);
        }
    }

    private void applyAppPermissions(String packageId, JSONObject response) {
        // Gson maps the whole response onto AppPermissionSettings, and the package id is then set
        // explicitly, overriding anything parsed for it.
        AppPermissionSettings settings = new Gson().fromJson(response.toString(), AppPermissionSettings.class);
        settings.setAppIdentifier(packageId);
        afwManager.setApplicationPermissionStates(settings);
    }

    private Bundle getRestrictionsBundle(JSONObject response) throws JSONException {
        // Build hash map
        Map<String, Object> mapToManage = new HashMap<>();

        // Each array entry is an object whose keys name and value, matched case-insensitively,
        // give one map entry; other keys are ignored.
        JSONArray configurations = response.getJSONArray("configuration");
        for (int index = 0; index < configurations.length(); index++) {
            JSONObject configuration = configurations.getJSONObject(index);
            Iterator<String> keys = configuration.keys();
            String name = null;
            Object value = null;
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase("name")) {
                    name = configuration.getString(key);
                }
                else if (key.equalsIgnoreCase("value")) {
                    value = configuration.get(key);
                }
            }
            // Example: [{"Name":"a","value":1},{"name":"b","VALUE":"x"}] gives {a=1, b=x}. A
            // repeated name keeps the later value.
            mapToManage.put(name, value);
        }

        // convert map to bundle
        return afWUtil.restrictionsMapToBundle(mapToManage);
    }

    private void onGetAppRestrictionsFailed(String packageId) {
        // Reads the stored set, adds this package and writes the set back; a package already in
        // the set leaves it unchanged.
        Set<String> failedRestrictions = appRestrictionStorage.getFailedRestrictions();
        if (failedRestrictions == null) {
            failedRestrictions = new HashSet<>();
        }
        failedRestrictions.add(packageId);
        appRestrictionStorage.setFailedRestrictions(failedRestrictions);

    }

    /**
     * This overload and the next log differently, then share the same recording step.
     */
    private void onGetAppRestrictionsFailed(String packageId, VolleyError error) {
        Log.e(TAG, "Error applying app restrictions for " + packageId);
        VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
        onGetAppRestrictionsFailed(packageId);
    }

    private void onGetAppRestrictionsFailed(String packageId, Exception exception) {
        Log.e(TAG, "Error applying app restrictions for " + packageId, exception);
        onGetAppRestrictionsFailed(packageId);
    }

    /**
     * The configuration and permission sections are handled independently; a missing section is
     * only logged and does not count as a failure.
     */
    private void onGetAppRestrictionsSuccess(String packageId, JSONObject response) {
        Log.i(TAG, "Received app restrictions from server, parsing them now.");
        if (!response.isNull("configuration")) {
            applyAppConfigurations(packageId, response);
        }
        else {
            Log.w(TAG, "No configurations found for " + packageId);
        }

        if (!response.isNull("permission")) {
            applyAppPermissions(packageId, response);
        }
        else {
            Log.w(TAG, "No permissions found for " + packageId);
        }
    }

    public boolean retryFailedAppRestrictions() {
        // Storage is cleared before retrying, so only packages that fail again are written back by
        // the failure path.
        Set<String> failedRestrictions = appRestrictionStorage.getFailedRestrictions();
        if (failedRestrictions != null) {
            Log.i(TAG, "Retrying app restrictions on " + failedRestrictions.size() + " apps");
            appRestrictionStorage.clear();
            boolean success = true;
            for (String packageId : failedRestrictions) {
                // &= does not short-circuit, so the remaining packages are still retried after a
                // failure. Example: with three packages where the second fails, success goes true,
                // false, false, and the method returns false.
                success &= setAppRestrictionsSync(packageId);
            }
            return success;
        }
        else {
            Log.i(TAG, "No App restrictions to retry");
            // An empty store counts as success.
            return true;
        }
    }

    public void setAppRestrictions(final String packageId, final AsyncCallback asyncCallback) {
        Log.i(TAG, "Setting app restrictions for " + packageId);
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Reporting success for app restrictions");
                onGetAppRestrictionsSuccess(packageId, response);
                // The response is applied before the callback runs, so the caller sees the
                // settings already set.
                if (asyncCallback != null) {
                    asyncCallback.onSuccess(response);
                }
            }
        };

        // handle errors from server and record the package so it can be retried later
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Reporting failed for app restrictions, setup job to retry");
                onGetAppRestrictionsFailed(packageId, error);
                if (asyncCallback != null) {
                    asyncCallback.onError(error);
                }
            }
        };

        // Returns at once; the listeners run when the request completes.
        afwClient.getAppRestrictions(packageId, successListener, errorListener);
    }

    public boolean setAppRestrictionsSync(String packageId) {
        try {
            // Any of the four caught exceptions records the package and returns false. A
            // JSONException while building the bundle is handled inside applyAppConfigurations,
            // which records the package while this call still returns true.
            onGetAppRestrictionsSuccess(packageId, afwClient.getAppRestrictions(packageId));
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "AFW getAppRestrictions failed with json exception", e);
        } catch (IOException e) {
            Log.e(TAG, "AFW getAppRestrictions failed with IO exception", e);
        } catch (OktaNetworkingException e) {
            Log.e(TAG, "AFW getAppRestrictions failed with OktaNetworkingException exception", e);
        } catch (ValidationException e) {
            Log.e(TAG, "AFW getAppRestrictions failed with ValidationException exception", e);
        }
        // Reached only after one of the caught exceptions.
        onGetAppRestrictionsFailed(packageId);
        return false;
    }
}
