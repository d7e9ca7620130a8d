/*
 * Fetches the site flow for one app link over HTTP and turns the JSON reply into a SiteFlow.
 * getSiteFlow builds the URL from the stored base URL and the app's name and instance id. It then
 * attaches a header carrying the session token value and device identifier, adds the user agent,
 * and issues a GET. The callback reports to the SiteFlowListener: onError for a network failure or
 * a non-successful status, and onSuccess with the parsed object otherwise.
 */
package com.okta.android.mobile.oktamobile.client.siteflow;

import androidx.collection.ArrayMap;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.user.AppLink;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.http.OktaHttpCallback;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This client gets the site flow json objects raw from the server.
 * It also handles deserializing the json to {@link SiteFlow} object types.
 */
public class SiteFlowClient {
    private static final String TAG = "SiteFlowClient";

    private final SessionStorage sessionStorage;
    private final OktaHttpClient oktaHttpClient;
    private final BaseUrlStorage baseUrlStorage;
    private final UserAgentManager userAgentManager;
    private final DeviceIdentifierStorage deviceIdentifierStorage;

    @Inject
    public SiteFlowClient(final UserAgentManager userAgentManager,
            final SessionStorage sessionStorage,
            final BaseUrlStorage baseUrlStorage,
            final DeviceIdentifierStorage deviceIdentifierStorage,
            final OktaHttpClient oktaHttpClient) {
        this.baseUrlStorage = baseUrlStorage;
        this.sessionStorage = sessionStorage;
        this.oktaHttpClient = oktaHttpClient;
        this.userAgentManager = userAgentManager;
        this.deviceIdentifierStorage = deviceIdentifierStorage;
    }

    public void getSiteFlow(final AppLink appLink, List<String> siteFlowIds,
            final SiteFlowListener listener) {

        // With base URL B, app name n and instance id 7, the result is
        // B/api/plugin/1/app/n/7/flow; String.format inserts the parts as they are, with no
        // encoding.
        String url = String.format("%s/api/plugin/1/app/%s/%s/flow", baseUrlStorage.getBaseURL(),
                appLink.getAppName(), appLink.getAppInstanceId());

        // Add the id and session token request headers
        siteFlowIds = siteFlowIds != null ? siteFlowIds : Lists.<String>newArrayListWithCapacity(2);
        // Holds a single entry, keyed by the session token's header key.
        final Map<String, List<String>> headers = new ArrayMap<>(1);
        final SessionToken sessionToken = sessionStorage.getToken();
        final String deviceId = deviceIdentifierStorage.getDeviceIdentifierAsCookieValue();
        // The given list is modified in place: for ids [a], the header values become [a, token
        // value, device id]. A null list is replaced by an empty one with room for exactly these
        // two values.
        siteFlowIds.add(sessionToken.getValueString());
        siteFlowIds.add(deviceId);
        headers.put(sessionToken.getHeaderKey(), siteFlowIds);

        final OktaHttpRequest request = new OktaHttpRequest(url, "OktaMobile");
        request.setHeaders(headers);
        userAgentManager.addOktaUserAgent(request);

        oktaHttpClient.get(request, new OktaHttpCallback() {
            @Override
            public void onFailure(final IOException e) {
                // Only the exception is logged; the listener receives no details of the failure.
                Log.e(TAG, "Networking error fetching site flow", e);
                listener.onError();
            }

            @Override
            public void onSuccess(final OktaHttpResponse response) {
                // A non-successful status is logged and reported to the listener through onError.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Failed to fetch site flow. Server responded with "
                            + response.getCode() + " :: " + response.getBody());
                    listener.onError();
                    return;
                }

                // A new Gson instance maps the body's scripts and urls members onto the SiteFlow
                // fields.
                SiteFlow siteFlow = new Gson().fromJson(response.getBody(), SiteFlow.class);
                listener.onSuccess(siteFlow);
            }
        });
    }
}
