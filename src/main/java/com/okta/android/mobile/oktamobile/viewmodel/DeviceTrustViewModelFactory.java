/*
 * ViewModelProvider factory that creates at most one DeviceTrustViewModel per factory instance and
 * hands the same one to every create() call.
 */
package com.okta.android.mobile.oktamobile.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

/**
 * Creates a single shared DeviceTrustViewModel backed by the application context.
 */
public class DeviceTrustViewModelFactory implements ViewModelProvider.Factory {
    private static final String TAG = DeviceTrustViewModelFactory.class.getSimpleName();
    private final Context context;
    /**
     * Null until the first create(), then reused for the lifetime of this factory.
     */
    private DeviceTrustViewModel model;

    @Inject
    public DeviceTrustViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public DeviceTrustViewModel create(Class modelClass) {
        if (model == null) {
            Log.d(TAG, "Creating new Device Trust View Model");
            // The view model is built on the application context, cast to Application, whatever
            // kind of context was injected.
            model = new DeviceTrustViewModel((Application) context.getApplicationContext());
        }
        return model;
    }
}
