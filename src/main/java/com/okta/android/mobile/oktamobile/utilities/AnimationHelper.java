/*
 * Animates a view's height for collapse and expand effects by rewriting its layout height on each
 * animation frame. collapse shrinks the view from its current measured height until it is hidden.
 * expandIn measures the child's natural height within the parent's width and grows the view toward
 * it, ending on WRAP_CONTENT. Both request a relayout every frame and report that bounds change,
 * so the parent lays out again around the moving edge.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class AnimationHelper {
    private static final String TAG = AnimationHelper.class.getSimpleName();

    private int maxY = -1;
    private int maxX = -1;


    @Inject
    public AnimationHelper() {
    }


    public void collapse(final View view, long duration) {
        // Uses the last measured height, so the view should already have been laid out; a view
        // that was never measured reports 0 and simply ends hidden.
        final int initialHeight = view.getMeasuredHeight();
        Log.d(TAG, "Starting height for collapse is " + initialHeight);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view becomes GONE, which takes it out of layout entirely
                // instead of leaving a zero-height view in place.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly with interpolated time; for example, 200 px at time
                    // 0.25 gives 200 - 50 = 150 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }

    public void expandIn(final View parentView, int id, long duration) {
        final View view = parentView.findViewById(id);

        // Measures with at most the parent's width and an unbounded height, which gives the height
        // the content needs when wrapped.
        view.measure(View.MeasureSpec.makeMeasureSpec(parentView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        Log.v(TAG, "Target height is " + targetHeight);

        // Start from a height of 1 rather than 0 so the animation runs
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT, so the view can later resize
                // with its content rather than staying fixed at the measured pixel value.
                int newHeight = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                // Truncation can give 0 early on; for example, a 40 px target at time 0.02 gives
                // 0. It is raised to 1 to keep the same minimum as the starting height.
                if (newHeight == 0) {
                    newHeight = 1;
                }
                view.getLayoutParams().height = newHeight;
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }

}
