package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Part of the replacement for the pinlockview library (not served): a row of dots, one per PIN
 * digit, filled for each digit entered. PinLockView keeps it up to date once attached.
 */
public class IndicatorDots extends LinearLayout {

    private static final int DOT_DP = 14;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void update(int filled, int pinLength) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (DOT_DP * density);
        if (getChildCount() != pinLength) {
            removeAllViews();
            for (int i = 0; i < pinLength; i++) {
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                addView(new View(getContext()), params);
            }
        }
        for (int i = 0; i < pinLength; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i < filled ? Color.GRAY : Color.TRANSPARENT);
            dot.setStroke((int) (2 * density), Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
