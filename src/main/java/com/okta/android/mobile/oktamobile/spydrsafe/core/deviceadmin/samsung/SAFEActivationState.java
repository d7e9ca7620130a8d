/*
 * Persists the SAFE license activation status as an integer in the injected preferences and tells
 * Observable listeners when a result is recorded. A value of 0 means pending or unknown and is
 * also the default when nothing is stored; 1 means active and -1 means inactive. preActivate
 * writes 0, and setActive writes 1 or -1.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import android.os.Handler;
import android.os.Looper;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Named;

public class SAFEActivationState extends Observable {
    private static final int STATUS_INACTIVE = -1;
    private static final int STATUS_ACTIVE = 1;
    private static final String KEY_IS_ACTIVE = "bd70531d-be37-41fa-b336-114847ddb46c";

    private final CommonPreferences mStorage;

    @Inject
    public SAFEActivationState(@Named("storage") final CommonPreferences storage) {
        mStorage = storage;
    }

    /**
     * Returns the stored activation status: 1 when active, -1 when inactive, 0 when pending or unknown.
     */
    public int isActive() {
        return mStorage.getInt(KEY_IS_ACTIVE, 0);
    }

    /**
     * Sets the status back to pending without notifying observers, so isReadyToUse in
     * SamsungApiHelper reports not ready until setActive runs.
     */
    public void preActivate() {
        mStorage.set(KEY_IS_ACTIVE, 0);
    }

    /**
     * The value is stored before the notification is posted, so observers that read isActive see
     * the new value. Notification happens later on the main thread. setChanged has to come first,
     * because notifyObservers does nothing unless the changed flag is set. Observers receive the
     * Runnable as their argument, not this state object.
     */
    public void setActive(boolean newState) {
        mStorage.set(KEY_IS_ACTIVE, newState ? STATUS_ACTIVE : STATUS_INACTIVE);
        final SAFEActivationState licenseManagerState = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                licenseManagerState.setChanged();
                licenseManagerState.notifyObservers(this);
            }
        });

    }
}
