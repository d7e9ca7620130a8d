package com.okta.android.mobile.oktamobile.callbackinterface;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.framework.OktaActivity;

/**
 * Receives the result of an activity started for a result by an {@link OktaActivity}.
 */
public interface ActivityResultListener {

    void onActivityResult(OktaActivity oktaActivity, int requestCode, int resultCode, Intent data);
}
