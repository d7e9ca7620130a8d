/*
 * Lets a FrameLayout's translation be set as a fraction of its own size, with starting fractions
 * read from layout attributes at construction. While the width or height is still zero or less,
 * the setter stores the fraction, marks it pending and registers a one-shot pre-draw listener that
 * re-applies it just before the next draw. Both axes share the pending flags and the single
 * listener field.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.okta.android.mobile.oktamobile.R;
import com.okta.lib.android.common.utilities.Log;

/**
 * View Holder for the Fragments.
 *
 * This can be thought of as a FrameLayout whose translation can be set
 * as a fraction of its own width and height.
 */
public class FragmentHolder extends FrameLayout {
    private static final String TAG = FragmentHolder.class.getSimpleName();

    private Context context;

    private float xFraction = 0;
    /**
     * True while xFraction is stored but not yet turned into a translation because the width was
     * not measured.
     */
    private boolean xChangePending = false;

    private float yFraction = 0;
    private boolean yChangePending = false;

    /**
     * Null when no listener is registered, so early calls on both axes share at most one listener.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public FragmentHolder(final Context context, final AttributeSet attributes) {
        super(context, attributes);
        this.context = context;

        getAttributes(attributes);
    }

    private void getAttributes(final AttributeSet attributes) {
        final TypedArray attrs = context.obtainStyledAttributes(attributes, R.styleable.FragmentHolder);
        // Attributes are read by position within R.styleable.FragmentHolder; the default 0 means
        // no offset.
        final float xFractionAttribute = attrs.getFloat(0, 0);
        final float yFractionAttribute = attrs.getFloat(1, 0);

        Log.v(TAG, "Setting xFraction to " + xFractionAttribute + " from attributes");
        Log.v(TAG, "Setting yFraction to " + yFractionAttribute + " from attributes");

        setXFraction(xFractionAttribute);
        setYFraction(yFractionAttribute);

        // The TypedArray is recycled only after both setters have used the values.
        attrs.recycle();
    }

    private void setPreDrawListener() {
        if (preDrawListener != null) {
            Log.v(TAG, "Already listening for the preDraw");
            return;
        }

        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs only once.
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                updateValues();

                // Clearing the field lets a later setter call on an unmeasured view register a new
                // listener.
                preDrawListener = null;

                // Returning true lets the pending draw go ahead.
                return true;
            }
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Re-runs each setter that was deferred with its stored fraction, then clears that axis's
     * flag.
     */
    private void updateValues() {
        if (xChangePending) {
            setXFraction(xFraction);
            xChangePending = false;
        }

        if (yChangePending) {
            setYFraction(yFraction);
            yChangePending = false;
        }
    }

    public float getXFraction() {
        return xFraction;
    }

    public float getYFraction() {
        return yFraction;
    }

    public void setXFraction(final float xFraction) {
        this.xFraction = xFraction;

        final int width = getWidth();
        if (width <= 0) {
            Log.v(TAG, "View not yet measured but started animating");
            setPreDrawListener();
            xChangePending = true;
            return;
        }

        // For example, a width of 400 with xFraction -0.5 gives translationX -200.
        setTranslationX(width * xFraction);
    }

    public void setYFraction(final float yFraction) {
        this.yFraction = yFraction;

        final int height = getHeight();
        if (height <= 0) {
            Log.v(TAG, "View not yet measured but started animating");
            setPreDrawListener();
            yChangePending = true;
            return;
        }

        setTranslationY(height * yFraction);
    }
}
