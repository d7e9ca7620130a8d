/*
 * Describes a JSON-object request asking the server whether the app should be upgraded, identified
 * by package, app version and Android OS version. The base class receives the method and URL. This
 * class supplies the relative URL, the app name and the method through overrides.
 */
package com.okta.lib.android.networking.api.internal.request;

import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;

import org.json.JSONObject;

import java.util.Locale;

public class AppUpgradeSettingsRequest extends OKBaseJsonObjectRequest {
    /**
     * Static, so one value is shared by every instance; it is both passed to the superclass
     * constructor and returned by getMethod.
     */
    protected static int httpMethod;

    private String packageId;
    private String appName;
    private String appVersion;
    private String osVersion;

    public AppUpgradeSettingsRequest(String url, String packageId, String appName, String appVersion, String osVersion,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(httpMethod, url, null, listener, errorListener, null);

        this.packageId = packageId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
        // Example: packageId p, appVersion 1.2 and osVersion 13 give
        // /api/v1/internal/mobile/upgradeApp/check?bundleId=p&platform=ANDROID&appVersion=1.2&osVersion=13.
        // The values are inserted as given, and the platform is fixed.
        return String.format(Locale.US,
                "/api/v1/internal/mobile/upgradeApp/check?bundleId=%s&platform=ANDROID&appVersion=%s&osVersion=%s",
                packageId, appVersion, osVersion);
    }
}
