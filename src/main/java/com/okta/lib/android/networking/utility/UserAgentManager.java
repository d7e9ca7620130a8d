package com.okta.lib.android.networking.utility;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.common.collect.Lists;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.request.OKBaseRequestOperations;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * User agent manager manages the adding user-agent process and also strips the non-ascii characters
 * included in the user-agent string
 */
public class UserAgentManager {

    private static final String TAG = UserAgentManager.class.getSimpleName();

    private final VersionManager versionManager;

    @Inject
    public UserAgentManager(final VersionManager versionInfo) {
        versionManager = versionInfo;
    }

    /**
     * Strip of the non ascii character that may come from system property
     * Some of the system might return non-ascii character as part of the system http.agent
     *
     * @param userAgent String value of current user-agent
     * @return String with non-ascii character stripe off
     */
    public static String removeNonAsciiCharacters(final String userAgent) {
        // Drops every char outside 0x00-0x7F, so "abcé" becomes "abc". A null input throws
        // NullPointerException.
        return userAgent.replaceAll("[^\\x00-\\x7F]", "");
    }

    /**
     * add okta user-agent to standard request implementation
     *
     * @param okrequest standard okta request implementation
     */
    public void addOktaUserAgent(OktaHttpRequest okrequest) {
        // First get the user-agent of current device
        final String defaultUserAgent = System.getProperty("http.agent");

        // When http.agent is unset or empty, no User-agent header is added and the request's
        // headers stay as they were.
        if (!TextUtils.isEmpty(defaultUserAgent)) {
            Map<String, List<String>> headers = okrequest.getHeaders();
            // A null or empty header map is swapped for a new ArrayMap, so the put below has a map
            // to write into.
            if (headers == null || headers.isEmpty()) {
                headers = new ArrayMap<>(1);
            }

            // Overwrites any existing User-agent entry. There is no separator between the two
            // parts: "Dalvik/2.1" plus app "App" at version "1.0" gives "Dalvik/2.1App/1.0".
            headers.put("User-agent", Lists.newArrayList(removeNonAsciiCharacters(defaultUserAgent)
                    + getUserAgentAppendString(okrequest.getAppName())));

            // The map is set back on the request because it may be the new one created above.
            okrequest.setHeaders(headers);
        } else {
            Log.e(TAG, "Not able to retrieve the default user agent");
        }
    }


    /**
     * add okta user-agent to volley request implementation
     *
     * @param okrequest okta extension of Volley request implementation
     */
    public void addOktaUserAgent(OKBaseRequestOperations okrequest) {
        // First get the user-agent of current device
        final String defaultUserAgent = System.getProperty("http.agent");

        if (!TextUtils.isEmpty(defaultUserAgent)) {
            // Builds the same value as the other overload, but adds it through the request's
            // addHeader.
            okrequest.addHeader("User-agent",
                    removeNonAsciiCharacters(defaultUserAgent) + getUserAgentAppendString(okrequest.getAppName()));
        } else {
            Log.e(TAG, "Not able to retrieve the default user agent");
        }
    }

    /**
     * Version string format: appName/appVersionName
     *
     * @return current user-agent information string
     */
    public String getUserAgentAppendString(final String appName) {
        // For appName "App" and version "1.0" this gives "App/1.0". A null appName gives
        // "null/1.0".
        return appName + "/" + versionManager.getAppVersionName();
    }
}
