/*
 * Sends a PUT with a JSON body to update one enrollment, authenticated with a MimToken. The
 * enrollment id given at construction is appended to the endpoint path. Like the POST request, it
 * runs at immediate priority and turns an empty response body into an empty JSONObject success.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.MimToken;

import org.json.JSONObject;

public class MIMUpdateEnrollmentRequest extends OKBaseJsonObjectRequest {

    /**
     * A PUT, unlike the POST used to create an enrollment. The same static value feeds both the
     * super constructor and getMethod().
     */
    protected static int httpMethod = Request.Method.PUT;

    /**
     * Set once in the constructor and only read when the relative URL is built.
     */
    private String enrollmentId;

    public MIMUpdateEnrollmentRequest(String url, JSONObject requestBody,
                                      Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener,
                                      MimToken token, String enrollmentId) {
        super(httpMethod, url, requestBody, listener, errorListener, token);
        this.enrollmentId = enrollmentId;
    }

    private String getEnrollmentId() {
        return enrollmentId;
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
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public String getRelativeUrl() {
        // The id is inserted as written, with no encoding. An id of "abc" gives
        // "/api/internal/mim/enroll/abc", and a null id gives "/api/internal/mim/enroll/null".
        return String.format("/api/internal/mim/enroll/%s", getEnrollmentId());
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // An empty body returns an empty JSONObject with no cache entry, so the listener never
        // receives null on success.
        if (response.data.length == 0) {
            return Response.success(new JSONObject(), null);
        }

        return super.parseNetworkResponse(response);
    }
}
