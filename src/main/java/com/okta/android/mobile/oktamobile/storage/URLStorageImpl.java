/*
 * Keeps a base URL and a custom URL under separate keys, each with its own clear method. The base
 * URL is passed through WebUtils.buildBaseURLForDomain, with the application context, before it is
 * stored. The custom URL is stored exactly as given. Both setters reject a null or empty value by
 * logging a warning and returning, which leaves any earlier value in place. The getters log and
 * return whatever is stored.
 */
package com.okta.android.mobile.oktamobile.storage;

import android.content.Context;
import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.utility.WebUtils;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Utilizes SharedPreferences to store and retrieve Base and Custom URLs.
 */
public class URLStorageImpl implements BaseUrlStorage, CustomUrlStorage {

    private static final String TAG = "URLStorageImpl";

    private static final String KEY_BASE_URL = "baseUrl";
    private static final String KEY_CUSTOM_URL = "customUrl";

    private final Context applicationContext;
    private final CommonPreferences commonPreferences;

    @Inject
    public URLStorageImpl(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences,
            Context applicationContext
    ) {
        this.commonPreferences = commonPreferences;
        this.applicationContext = applicationContext;
    }

    @Override
    public void clear() {
        Log.i(TAG, "Clearing baseUrl");
        // Removes only the base URL; the custom URL stays until clearCustomUrl is called.
        commonPreferences.removeKey(KEY_BASE_URL);
    }

    @Override
    public void clearCustomUrl() {
        Log.i(TAG, "Clearing customUrl");
        commonPreferences.removeKey(KEY_CUSTOM_URL);
    }

    @Override
    public String getBaseURL() {
        String baseUrl = commonPreferences.getString(KEY_BASE_URL);
        Log.i(TAG, String.format("Fetching base url: %s", baseUrl));
        return baseUrl;
    }

    @Override
    public String getCustomURL() {
        String customUrl = commonPreferences.getString(KEY_CUSTOM_URL);
        Log.i(TAG, String.format("Fetching custom url: %s", customUrl));
        return customUrl;
    }

    @Override
    public void setBaseURL(String fullUrlOrTenantName) {
        // The input may be a full URL or a tenant name. The emptiness check runs on the built
        // result, so an input that the helper turns into a null or empty string is ignored.
        String baseUrl = WebUtils.buildBaseURLForDomain(fullUrlOrTenantName, applicationContext);
        if (TextUtils.isEmpty(baseUrl)) {
            Log.w(TAG, "baseUrl cannot be set to a null or an empty string");
            return;
        }
        Log.i(TAG, String.format("Setting baseUrl=%s", baseUrl));
        commonPreferences.set(KEY_BASE_URL, baseUrl);
    }

    @Override
    public void setCustomURL(String customUrl) {
        // Unlike setBaseURL, this checks the raw argument, because the value is not transformed
        // before storing.
        if (TextUtils.isEmpty(customUrl)) {
            Log.w(TAG, "customUrl cannot be set to a null or an empty string");
            return;
        }
        Log.i(TAG, String.format("Setting customUrl=%s", customUrl));
        commonPreferences.set(KEY_CUSTOM_URL, customUrl);
    }

}
