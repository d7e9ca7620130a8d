/*
 * Fetches an organization's settings for one app ID from the server and hands the parsed result to
 * a callback. fetchOrgSettings first builds the URL from the stored base URL. It then builds a
 * request carrying the stored session token header, the user agent and a 15 second timeout, and
 * sends it asynchronously. A missing base URL, a missing session, a network error and an
 * unsuccessful response each go to onOrgSettingsFailed. A successful body is parsed with Gson into
 * OrgSettingsModel and passed to onOrgSettingsReceived.
 */
package com.okta.lib.android.networking.api.internal.client;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.okta.lib.android.networking.api.internal.callback.OrgSettingsCallback;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;
import com.okta.lib.android.networking.framework.client.http.OktaHttpCallback;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FeatureClient {
    private static final String TAG = "FeatureClient";
    private final UserAgentManager userAgentManager;
    private final OktaHttpClient oktaHttpClient;
    private final BaseUrlStorage baseUrlStorage;
    private final SessionStorage sessionStorage;

    @Inject
    public FeatureClient(UserAgentManager userAgentManager, OktaHttpClient oktaHttpClient,
                         BaseUrlStorage baseUrlStorage, SessionStorage sessionStorage) {
        this.userAgentManager = userAgentManager;
        this.oktaHttpClient = oktaHttpClient;
        this.baseUrlStorage = baseUrlStorage;
        this.sessionStorage = sessionStorage;
    }

    /**
     * Returns null when no session token is stored, which fetchOrgSettings turns into a failure
     * callback. Otherwise the request carries one header, named by the token's header key, whose
     * single list entry is the token's value string.
     */
    private OktaHttpRequest buildRequest(String url, String method) {
        SessionToken sessionToken = sessionStorage.getToken();
        if (sessionToken == null) {
            Log.w(TAG, "Unable to build request because no session found");
            return null;
        }

        // Capacity 1 matches the single session header put below.
        Map<String, List<String>> headers = new ArrayMap<>(1);
        headers.put(sessionToken.getHeaderKey(), Lists.newArrayList(sessionToken.getValueString()));

        OktaHttpRequest request = new OktaHttpRequest(url, method);
        request.setHeaders(headers);
        userAgentManager.addOktaUserAgent(request);
        request.setTimeout(15, TimeUnit.SECONDS);
        return request;
    }

    /**
     * Returns an empty string rather than null when no base URL is stored, so the caller tests the
     * result with TextUtils.isEmpty. Example: base URL B and app ID A give
     * B/api/internal/v1/mobile/settings?appId=A, with the app ID inserted as given.
     */
    private String getUrl(String appId) {
        String baseUrl = baseUrlStorage.getBaseURL();
        if (!TextUtils.isEmpty(baseUrl)) {
            return String.format(Locale.US, "%s/api/internal/v1/mobile/settings?appId=%s", baseUrl, appId);
        }
        return "";
    }

    /**
     * A missing base URL or session does not throw: both are reported through the callback on the
     * calling thread before any network call. The remaining outcomes arrive later through the HTTP
     * client's callback.
     */
    public void fetchOrgSettings(final OrgSettingsCallback callback, String appId, String method) {
        String url = getUrl(appId);
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "Null or empty base URL.");
            callback.onOrgSettingsFailed(new OktaNetworkingException("Null or empty base URL."));
            return;
        }

        OktaHttpRequest request = buildRequest(url, method);
        if (request == null) {
            // A new NullPointerException is attached as the cause to mark that the session token
            // was absent.
            callback.onOrgSettingsFailed(new OktaNetworkingException("Unable to fetch org settings, session needed",
                    new NullPointerException()));
            return;
        }

        oktaHttpClient.get(request, new OktaHttpCallback() {
            @Override
            public void onFailure(IOException e) {
                Log.w(TAG, "Failed to fetch org settings", e);
                callback.onOrgSettingsFailed(new OktaNetworkingException(e));
            }

            @Override
            public void onSuccess(OktaHttpResponse response) {
                // A response that reports itself unsuccessful is not parsed. Its status code and
                // body go into the exception so the callback can inspect what the server returned.
                if (!response.isSuccessful()) {
                    Log.w(TAG, "Failed to fetch org settings from the server. Server responded with error code: "
                            + response.getCode());
                    callback.onOrgSettingsFailed(new OktaNetworkingException(response.getCode(), response.getBody()));
                    return;
                }

                // Gson fills the model by matching JSON field names to the model's fields:
                // features, orgId and settings.
                OrgSettingsModel model = new Gson().fromJson(response.getBody(), OrgSettingsModel.class);
                callback.onOrgSettingsReceived(model);
            }
        });
    }
}
