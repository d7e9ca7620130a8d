package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of an asynchronous operation.
 */
public interface AsyncCallback<T> {

    void onSuccess(T result);

    void onError(T error);
}
