package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Part of the replacement for the pinlockview library (not served): shows the entered PIN as one
 * mask character per digit, for PINs too long for dots. PinLockView fills it once attached.
 */
public class InputField extends TextView {

    public InputField(Context context) {
        this(context, null);
    }

    public InputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    void update(int digits) {
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            masked.append('\u2022');
        }
        setText(masked);
    }
}
