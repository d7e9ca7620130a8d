/*
 * Image request for a single logo shared by the whole app, built on the shared image request base
 * class. Size limits, scale type and bitmap config pass through to the base class unchanged. This
 * class supplies only the app name and the relative logo path.
 */
package com.okta.android.mobile.oktamobile.client.logo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseImageRequest;

/**
 * App Logo fetching request. This requests single logo for the whole application
 */
public class GetLogoRequest extends OKBaseImageRequest {

    public GetLogoRequest(String okBaseUrl, Response.Listener<Bitmap> listener, int maxWidth,
                          int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
                          Response.ErrorListener errorListener) {
        // The last argument is null, so this request sets no header value of its own.
        super(okBaseUrl, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener,
                null /*Header*/);
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public String getRelativeUrl() {
        return "/api/v1/mobile/org/logo";
    }
}
