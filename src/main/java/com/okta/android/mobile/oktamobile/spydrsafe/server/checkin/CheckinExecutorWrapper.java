package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import com.okta.android.mobile.oktamobile.callbackinterface.CheckInCallback;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Entry point of the MDM check-in for the rest of the app. A check-in waits while the device is
 * being enrolled; commands are fetched once enrollment is over.
 */
public class CheckinExecutorWrapper {
    private static final String TAG = CheckinExecutorWrapper.class.getSimpleName();

    private final EnrollmentStateStorage enrollmentStateStorage;
    private final CheckinExecutor checkinExecutor;

    @Inject
    public CheckinExecutorWrapper(EnrollmentStateStorage enrollmentStateStorage,
                                  CheckinExecutor checkinExecutor) {
        this.enrollmentStateStorage = enrollmentStateStorage;
        this.checkinExecutor = checkinExecutor;
    }

    /**
     * @param callback told when the check-in is done or failed; may be null
     */
    public void doCheckin(CheckInCallback callback) {
        if (enrollmentStateStorage.getCurrentState() == EnrollmentStateStorage.State.ENROLLING) {
            Log.i(TAG, "Enrollment in progress, not checking in");
            return;
        }
        checkinExecutor.doCheckin(callback);
    }
}
