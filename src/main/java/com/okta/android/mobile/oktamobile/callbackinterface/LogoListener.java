package com.okta.android.mobile.oktamobile.callbackinterface;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

/**
 * Result of downloading the org logo.
 */
public interface LogoListener {

    void logoDownloadedSuccessfully(Bitmap logo);

    void logoDownloadFailed(VolleyError error);
}
