package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Part of the replacement for the pinlockview library (not served): a delete key placed outside
 * the keypad. Once attached to a PinLockView a press deletes the last digit.
 */
public class SeparateDeleteButton extends ImageButton {

    public SeparateDeleteButton(Context context) {
        this(context, null);
    }

    public SeparateDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowSeparateDeleteButton(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
