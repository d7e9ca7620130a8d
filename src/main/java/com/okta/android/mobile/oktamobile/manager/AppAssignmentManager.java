/*
 * Fetches and updates a single app assignment through AppAssignmentClient. A fetch is
 * asynchronous: the Volley listeners built in getAppAssignment parse the JSON reply with Gson into
 * an AppAssignment, then call this object's own AppAssignmentGetAppCallback methods. Those methods
 * pass the result to every listener in the inherited listener list. Updates skip that list and
 * report only to the callback passed in.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.AppAssignmentGetAppCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.AsyncCallback;
import com.okta.android.mobile.oktamobile.client.appassignment.AppAssignment;
import com.okta.android.mobile.oktamobile.client.appassignment.AppAssignmentClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class AppAssignmentManager extends NetworkCacheManager implements AppAssignmentGetAppCallback {
    private final AppAssignmentClient appAssignmentClient;

    @Inject
    public AppAssignmentManager(Clock clock, AppAssignmentClient appAssignmentClient) {
        super(clock);
        this.appAssignmentClient = appAssignmentClient;
    }

    /**
     * Returns at once, and the outcome arrives later as onSuccess, onTimeout or onError on the
     * registered listeners. A listener must therefore be registered before the reply comes back in
     * order to hear it.
     */
    public void getAppAssignment(String appAssignmentId) {
        Response.Listener onSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Gson gson = new Gson();
                // The reply is turned back into a JSON string so Gson can map its fields onto
                // AppAssignment by name.
                AppAssignment appAssignment = gson.fromJson(result.toString(), AppAssignment.class);
                onSuccess(appAssignment);
            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures that VolleyErrorHelper classes as network errors are reported as
                // timeouts, and every other failure is reported through onError.
                if (VolleyErrorHelper.isNetworkError(error)) {
                    onTimeout();
                } else {
                    onError();
                }
            }
        };

        appAssignmentClient.getAppAssignment(onSuccessListener, onErrorListener, appAssignmentId);
    }

    @Override
    public void onError() {
        // The unchecked cast expects every registered listener to implement
        // AppAssignmentGetAppCallback. A listener of another type would throw ClassCastException
        // partway through the loop, and later listeners would not be called.
        for (AppAssignmentGetAppCallback listener : (List<AppAssignmentGetAppCallback>) getListeners()) {
            listener.onError();
        }
    }

    @Override
    public void onSuccess(AppAssignment appAssignment) {
        for (AppAssignmentGetAppCallback listener : (List<AppAssignmentGetAppCallback>) getListeners()) {
            listener.onSuccess(appAssignment);
        }
    }

    @Override
    public void onTimeout() {
        for (AppAssignmentGetAppCallback listener : (List<AppAssignmentGetAppCallback>) getListeners()) {
            listener.onTimeout();
        }
    }

    /**
     * The outcome reaches only this callback, with no value (its callers take AsyncCallback of
     * Void); registered listeners never hear of updates.
     */
    public void updateAppAssignment(String appAssignmentId, String username, String password, final AsyncCallback callback) {
        Response.Listener onSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                callback.onSuccess(null);
            }
        };

        // Both update listeners ignore what Volley hands them, so the caller cannot tell a network
        // failure from a rejected update.
        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(null);
            }
        };

        appAssignmentClient.updateAppAssignment(onSuccessListener, onErrorListener, appAssignmentId, username, password);
    }
}
