/*
 * JSON-array request for the signed-in user's home tabs, with items and resources expanded in the
 * same response, authenticated by the ApiToken it receives.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonArrayRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

public class GetTabbedAppLinksRequest extends OKBaseJsonArrayRequest {

    public GetTabbedAppLinksRequest(String baseUrl, Response.Listener listener,
                                    Response.ErrorListener errorListener, ApiToken token) {
        // No HTTP method is passed here, so the base class decides it.
        super(baseUrl, listener, errorListener, token);
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public String getRelativeUrl() {
        return "/api/v1/users/me/home/tabs?expand=items,resources";
    }
}
