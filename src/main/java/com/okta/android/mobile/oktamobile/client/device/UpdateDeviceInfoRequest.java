/*
 * Sends a PUT request with a JSON body built by the caller to a device path, using an API token
 * and the shared JSON request base class. The constructor passes the method, base URL, body,
 * listeners and token to the base class. This class supplies the app name, method and relative
 * path, and turns an empty response body into an empty JSON object.
 */
package com.okta.android.mobile.oktamobile.client.device;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

public class UpdateDeviceInfoRequest extends OKBaseJsonObjectRequest {

    /**
     * This field is static and not final, so all instances share it; getMethod returns this field
     * and does not hard-code PUT.
     */
    protected static int httpMethod = Request.Method.PUT;
    private String oktaMobileId;

    /**
     * Requires a JSON object which can be passed in the body of the request.
     */
    public UpdateDeviceInfoRequest (String oktaMobileId, String okBaseUrl, JSONObject jsonObject,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener, ApiToken token) {
        super(httpMethod, okBaseUrl, jsonObject, listener, errorListener,
                token);
        this.oktaMobileId = oktaMobileId;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
       // The id is put into the path with %s as given, so "abc" gives
       // "/api/internal/mim/device/abc" and a null id gives "/api/internal/mim/device/null".
       return String.format("/api/internal/mim/device/%s", oktaMobileId);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // An empty body, for example from a response with no content, becomes a success holding {}
        // with a null cache entry, so Volley does not cache it. The listener gets an empty object,
        // and zero bytes never reach the base parser.
        if(response.data.length == 0) {
            return Response.success(new JSONObject(), null);
        } else {
            return super.parseNetworkResponse(response);
        }
    }
}
