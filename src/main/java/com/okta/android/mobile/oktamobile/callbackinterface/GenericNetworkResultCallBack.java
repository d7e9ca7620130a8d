/*
 * Hands back the JSON object body on success, or the Volley error on failure.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;
import org.json.JSONObject;

/**
 * Result of a network request.
 */
public interface GenericNetworkResultCallBack {

    void onSuccess(JSONObject response);

    void onFailure(VolleyError error);
}
