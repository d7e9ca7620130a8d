/*
 * Fetches a redirection URL for a caller-supplied address and reports the outcome through a
 * four-method listener. getRedirectionUrl reads the current session token, sends a GET carrying
 * the token, a device-identifier cookie and the user agent, and sends the asynchronous result to
 * one listener method. Session storage is read on each call, so a token stored or cleared between
 * calls changes what the next call does. Without a token, no request is sent.
 */
package com.okta.android.mobile.oktamobile.client;

import com.google.common.collect.Lists;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.client.http.OktaHttpCallback;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.UserAgentManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BaseHttpRedirectionHandler {

    private static final String TAG = BaseHttpRedirectionHandler.class.getSimpleName();

    private final OktaHttpClient oktaHttpClient;
    private final SessionStorage sessionStorage;
    private final DeviceIdentifierStorage deviceIdentifierStorage;
    private final UserAgentManager userAgentManager;

    /**
     * Only handleInvalidSessionState runs synchronously, on the caller's thread, before any
     * request is built. The other three methods are called from the HTTP client's callback.
     * handleTimeout receives every IOException the client reports, not only timeouts.
     */
    public static interface BaseHttpRedirectionHandlerListener {
        void handleInvalidSessionState();
        void handleError(String errorMessage, OktaHttpResponse response);
        void handleTimeout(Exception e);
        void handleResponse(String redirectionUrl, OktaHttpResponse response);
    }

    @Inject
    public BaseHttpRedirectionHandler(final UserAgentManager userAgentManager,
                                final SessionStorage sessionStorage,
                                final DeviceIdentifierStorage deviceIdentifierStorage,
                                final OktaHttpClient oktaHttpClient) {
        this.sessionStorage = sessionStorage;
        this.oktaHttpClient = oktaHttpClient;
        this.userAgentManager = userAgentManager;
        this.deviceIdentifierStorage = deviceIdentifierStorage;
    }

    /**
     * The caller learns the result only through the listener; the method itself returns nothing.
     */
    public void getRedirectionUrl(final String url,
                                  final BaseHttpRedirectionHandlerListener baseHttpRedirectionHandlerListener) {
        Log.i(TAG, "Making the HTTP call to get the redirection URL.");
        SessionToken sessionToken = sessionStorage.getToken();
        // A missing token stops the call here, so no header is built and no request is sent.
        if(sessionToken == null) {
            baseHttpRedirectionHandlerListener.handleInvalidSessionState();
            return;
        }

        // The session token value and the device identifier cookie share the token's header key
        Map<String, List<String>> headers = new HashMap<>();
        String deviceIdValue = deviceIdentifierStorage.getDeviceIdentifierAsCookieValue();
        // One header key carries two values: the token value first, then the device cookie.
        headers.put(sessionToken.getHeaderKey(), Lists.newArrayList(sessionToken.getValueString(), deviceIdValue));

        OktaHttpRequest request = new OktaHttpRequest(url, "OktaMobile");
        request.setHeaders(headers);
        // This call runs on the request after setHeaders has placed the token and cookie header.
        userAgentManager.addOktaUserAgent(request);
        oktaHttpClient.get(request, new OktaHttpCallback() {
            @Override
            public void onFailure(IOException exception) {
                Log.e(TAG, "Network error occurred on HTTP call", exception);
                baseHttpRedirectionHandlerListener.handleTimeout(exception);
            }

            @Override
            public void onSuccess(OktaHttpResponse response) {
                StringBuilder url = new StringBuilder();
                // Only a redirect response yields a URL; any other status, including a plain
                // success, goes to handleError with the response.
                if (response.isRedirect()) {
                    String redirectionUrl = url.append(response.getHeaders().get("Location").get(0)).append(response.getBody()).toString();
                    baseHttpRedirectionHandlerListener.handleResponse(redirectionUrl, response);

                } else {
                    baseHttpRedirectionHandlerListener.handleError("Did not receive a redirection URL from endpoint", response);
                }
            }
        });

    }
}
