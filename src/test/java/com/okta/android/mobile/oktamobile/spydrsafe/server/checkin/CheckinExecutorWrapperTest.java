/*
 * Wraps a counting CheckinExecutor in CheckinExecutorWrapper and changes EnrollmentStateStorage's
 * currentState between calls. The count rises on the first call and after ENROLLED, but not while
 * ENROLLING.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import static org.junit.Assert.assertEquals;

import com.okta.android.mobile.oktamobile.callbackinterface.CheckInCallback;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No check-in runs while the device is being enrolled; it does before and after. */
@RunWith(RobolectricTestRunner.class)
public class CheckinExecutorWrapperTest {

    private int checkins;

    @Test
    public void checkInWaitsWhileEnrolling() {
        // Overrides doCheckin only to count calls; this override never uses the null constructor
        // argument or the null callback.
        CheckinExecutor executor = new CheckinExecutor(null) {
            @Override
            public synchronized void doCheckin(CheckInCallback callback) {
                checkins++;
            }
        };
        EnrollmentStateStorage state = new EnrollmentStateStorage(null);
        CheckinExecutorWrapper wrapper = new CheckinExecutorWrapper(state, executor);

        // The first call runs with the storage's initial state and must reach the executor.
        wrapper.doCheckin(null);
        assertEquals(1, checkins);

        state.currentState = EnrollmentStateStorage.State.ENROLLING;
        // While the state is ENROLLING, the wrapper must not call the executor, so the count stays
        // at 1.
        wrapper.doCheckin(null);
        assertEquals(1, checkins);

        state.currentState = EnrollmentStateStorage.State.ENROLLED;
        wrapper.doCheckin(null);
        assertEquals(2, checkins);
    }
}
