/*
 * The three outcomes of fetching an app assignment are the assignment, an error, or a timeout
 * reported apart from errors.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.android.mobile.oktamobile.client.appassignment.AppAssignment;

/**
 * Result of fetching an app assignment.
 */
public interface AppAssignmentGetAppCallback {

    void onSuccess(AppAssignment appAssignment);

    void onError();

    void onTimeout();
}
