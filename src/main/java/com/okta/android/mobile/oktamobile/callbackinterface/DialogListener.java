package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Accept/dismiss events of a dialog.
 */
public interface DialogListener {

    void onAccept();

    void onDismiss();
}
