package com.okta.android.mobile.oktamobile.storage;

import static com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage.State.*;
import static java.lang.String.format;

import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import javax.inject.Inject;

/**
 * A class that stores the current state of the MDM enrollment session in memory.
 */

public class EnrollmentStateStorage {

    private final EnrollmentStateCollector enrollmentStateCollector;
    /**
     * Writing this field directly skips the transition checks in setState.
     */
    public State currentState = START;

    @Inject
    public EnrollmentStateStorage(EnrollmentStateCollector enrollmentStateCollector) {
        this.enrollmentStateCollector = enrollmentStateCollector;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Resets the state; when the app runs in a work profile it starts from AFW_PROFILE_ENABLED
     */
    public void resetState() {
        // This is the only way back to START, since setState never allows START as a target.
        currentState = enrollmentStateCollector.isWorkProfile() ? AFW_PROFILE_ENABLED : START;
    }

    public void setState(State newState) {
        // Whitelist of permitted transitions. Any other pair throws, including setting the current
        // state again. DEVICE_ADMIN_REJECTED, SAFE_REJECTED, AFW_INFLATING_PROFILE, ENROLLED and
        // ENROLLMENT_FAILED have no outgoing pair, so they are final until resetState. ENROLLED
        // and ENROLLMENT_FAILED can only be reached from ENROLLING.
        if ((currentState == START && newState == DEVICE_ADMIN_REQUESTED)
                || ((currentState == DEVICE_ADMIN_REQUESTED) && (newState == DEVICE_ADMIN_APPROVED))
                || ((currentState == DEVICE_ADMIN_REQUESTED) && (newState == DEVICE_ADMIN_REJECTED))
                || (currentState == START && newState == DEVICE_ADMIN_APPROVED)
                || ((currentState == DEVICE_ADMIN_APPROVED) && (newState == ENROLLING))
                || ((currentState == DEVICE_ADMIN_APPROVED) && (newState == SAFE_REQUESTED))
                || ((currentState == DEVICE_ADMIN_APPROVED) && (newState == SAFE_APPROVED))
                || ((currentState == SAFE_REQUESTED) && (newState == SAFE_APPROVED))
                || ((currentState == SAFE_REQUESTED) && (newState == SAFE_REJECTED))
                || ((currentState == SAFE_APPROVED) && (newState == ENROLLING))
                || ((currentState == START) && (newState == AFW_PROFILE_ENABLED))
                || ((currentState == AFW_PROFILE_ENABLED) && (newState == ENROLLING))
                || ((currentState == AFW_PROFILE_ENABLED) && (newState == AFW_ADDING_GOOGLE_ACCOUNT))
                || ((currentState == AFW_ADDING_GOOGLE_ACCOUNT) && (newState == ENROLLING))
                || ((currentState == ENROLLING) && (newState == ENROLLED))
                || ((currentState == START) && (newState == AFW_INFLATING_PROFILE))
                || ((currentState == ENROLLING) && (newState == ENROLLMENT_FAILED))) {
            currentState = newState;
        } else {
            // Unchecked, so callers need no throws clause. An illegal switch fails at once instead
            // of being ignored.
            throw new RuntimeException(
                    format("Wrong enrollment state machine switch. Current state %s New state %s",
                            currentState, newState));
        }
    }

    public enum State {
        START, // initial state of the enrollment flow
        DEVICE_ADMIN_REQUESTED, // Device Admin permission was requested and we are waiting for the user to approve/reject it
        DEVICE_ADMIN_APPROVED, // Device Admin was approved and we should continue the flow
        DEVICE_ADMIN_REJECTED, // Device Admin was rejected
        SAFE_REQUESTED, // Samsung SAFE permission was requested and we are waiting for the user to approve/reject it
        SAFE_APPROVED, // Samsung SAFE was approved and we should continue the flow
        SAFE_REJECTED, // Samsung SAFE was rejected
        AFW_PROFILE_ENABLED, // app is running in work profile
        AFW_ADDING_GOOGLE_ACCOUNT, // we are in work profile and adding the google account
        AFW_INFLATING_PROFILE, // we are in personal profile and inflating the work profile
        ENROLLING, // We are actively enrolling
        ENROLLED, // the whole enrollment flow has finished
        ENROLLMENT_FAILED // enrollment failed
    }
}
