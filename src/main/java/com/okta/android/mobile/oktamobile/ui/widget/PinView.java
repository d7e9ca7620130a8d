/*
 * LinearLayout that shows a row of ImageView bubbles, each drawn with the empty bubble image and
 * padding. Every constructor sets the count and padding first, from defaults or XML attributes,
 * and only then calls initView, which builds the bubbles from those values.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.okta.android.mobile.oktamobile.R;

/**
 * Displays a row of PIN bubbles.
 *
 * Use setAnimationEndRunnable to run an action when an animation of this view ends.
 */
@Deprecated
public class PinView extends LinearLayout {

    private static final String TAG = PinView.class.getSimpleName();

    private Context context;
    private int pinCount;
    private int pinPadding;
    private ImageView[] bubbles;
    private Runnable animationEndRunnable;

    public PinView(Context context) {
        super(context);
        this.context = context;
        pinCount = 4;
        pinPadding = 10;
        initView();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getAttributes(attrs);
        initView();
    }

    public PinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        getAttributes(attrs);
        initView();
    }

    private void getAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView);
        // Both reads fall back to the same defaults as the one-argument constructor, four bubbles
        // with ten pixels of padding; recycle returns the TypedArray to the framework once the
        // values are copied.
        pinCount = a.getInt(0, 4);
        pinPadding = a.getLayoutDimension(1, 10);
        a.recycle();
    }

    private void initView() {
        // Creates pinCount children in order; a count of zero yields an empty row.
        final ImageView[] tempBubbles = new ImageView[pinCount];
        for (int i = 0; i < pinCount; i++) {
            tempBubbles[i] = getNewImageView();
            addView(tempBubbles[i]);
        }
        bubbles = tempBubbles;
    }

    private ImageView getNewImageView() {
        ImageView img = new ImageView(context);
        setBubbleEmpty(img);
        img.setPadding(pinPadding, pinPadding, pinPadding, pinPadding);
        img.setBackgroundColor(getResources().getColor(R.color.app_background));
        return img;
    }

    private void setBubbleEmpty(ImageView img) {
        img.setImageResource(R.drawable.transparent_bubble);
        img.invalidate();
    }

    private void setBubbleFull(ImageView img) {
        img.setImageResource(R.drawable.transparent_bubble_background);
        img.invalidate();
    }

    /**
     * Only stores the value; the bubbles were already built in the constructor and are not rebuilt
     * here.
     */
    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
    }

    /**
     * Affects no existing bubble, since padding is applied only when getNewImageView creates one.
     */
    public void setPinPadding(int pinPadding) {
        this.pinPadding = pinPadding;
    }

    public void setAnimationEndRunnable(Runnable r) {
        this.animationEndRunnable = r;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // A runnable must be set before any animation of this view ends, since it is run without a
        // null check.
        animationEndRunnable.run();
    }
}
