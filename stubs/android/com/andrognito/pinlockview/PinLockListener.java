package com.andrognito.pinlockview;

/**
 * Part of the replacement for the pinlockview library (not served): what PinLockView reports.
 */
public interface PinLockListener {

    /** The PIN reached its length (or, with the enter button shown, enter was pressed then). */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    /** A digit was added or deleted and some remain. */
    void onPinChange(int pinLength, String intermediatePin);
}
