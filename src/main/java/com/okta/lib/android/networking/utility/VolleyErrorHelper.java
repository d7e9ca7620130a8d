/*
 * Static helpers that inspect Volley errors: they decode the response body as UTF-8 text, pull out
 * an errorCode field or a whole JSON object, and classify the error by its cause or exact class.
 * getErrorCode and logNetworkingErrorResponse both go through convertResponseToString, which
 * closes its stream via WebUtils.closeStream.
 */
package com.okta.lib.android.networking.utility;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.common.io.CharStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyErrorHelper {

    public static String convertResponseToString(final String tag, final byte[] response) {
        // Null or zero-length bodies return null without decoding; callers test the result with
        // TextUtils.isEmpty, which accepts null.
        if (response == null || response.length < 1)
            return null;

        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(response);
            result = CharStreams.toString(new InputStreamReader(inputStream, "UTF-8"));
        } catch (IOException ioe) {
            // A decoding failure is logged and null is returned, since result is still unset.
            Log.e(tag, "Failed to parse error content from server", ioe);
        } finally {
            WebUtils.closeStream(inputStream);
        }

        return result;
    }

    public static boolean errorCausedByBadURL(VolleyError error) {
        // Only the direct cause is checked; a MalformedURLException nested deeper is not found.
        return error.getCause() != null && error.getCause() instanceof MalformedURLException;
    }

    /**
     * Returns "" rather than null for every failure: null error, missing response, empty body,
     * invalid JSON or no errorCode key. A body of {"errorCode":"abc"} yields "abc".
     */
    public static String getErrorCode(final String tag, final VolleyError error) {
        String errorCode = "";
        if (error == null) {
            Log.d(tag, "No error provided for parsing");
            return errorCode;
        }

        String errorContent = "";
        if (error.networkResponse != null) {
            errorContent = VolleyErrorHelper.convertResponseToString(tag, error.networkResponse.data);
        }

        if (!TextUtils.isEmpty(errorContent)) {
            Log.d(tag, "Error response received from server:" + errorContent);
            try {
                final JSONObject jsonResponse = new JSONObject(errorContent);
                errorCode = jsonResponse.optString("errorCode", "");
            } catch (JSONException ex) {
                Log.e(tag, "Failed to parse error code from server:" + errorContent, ex);
            }
        }
        return errorCode;
    }


    public static boolean isNetworkError(VolleyError error) {
        // Error must be non-null because getClass is called first. Exact classes are compared, not
        // instanceof, so subclasses never match here; NoConnectionError extends NetworkError in
        // Volley, which is why it needs its own branch below.
        Class<?> errorType = error.getClass();
        if (errorType.equals(TimeoutError.class) || errorType.equals(NetworkError.class))
            return true;

        if (errorType.equals(NoConnectionError.class)) {
            // Deal with the NTLM challenge exception thrown deep down in Java networking stack
            // Just to make sure we are actually dealing with an abnormal NoConnectionError
            if (error.getCause() != null &&
                    error.getCause().getMessage() != null &&
                    error.getCause().getMessage().equalsIgnoreCase("No authentication challenges found"))
                return false;
            else
                return true;
        }

        // Every other error class, including server and auth failures, counts as not a network
        // error.
        return false;
    }

    /**
     * Convert the error object to String and print the json object to logcat
     *
     * @return the parsed error response, or null if there is none
     */
    public static JSONObject logNetworkingErrorResponse(final String tag, final VolleyError error) {
        if (error == null) {
            Log.e(tag, "Null error from volley");
            return null;
        }

        // The volley error may not always have the networkResponse object.
        if (error.networkResponse == null) {
            Log.e(tag, "Networking error: empty network response");
            return null;
        }

        final String errorResponse = convertResponseToString(tag, error.networkResponse.data);
        // The status code is logged even when the body is empty, before the empty check below
        // returns null.
        Log.e(tag, "Server communication failed with http response code: " + error.networkResponse.statusCode);
        Log.e(tag, "response details: " + errorResponse);

        if (TextUtils.isEmpty(errorResponse)) {
            return null;
        }

        try {
            return new JSONObject(errorResponse);
        } catch (JSONException ex) {
            // The error response was already logged above, so the exception is dropped.
            Log.e(tag, "Unable to parse network response");
        }

        return null;
    }
}
