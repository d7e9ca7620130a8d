/*
 * Detects whether the soft keyboard is shown by watching layout changes on a root view and
 * comparing its height with the window's visible frame. register stores the view and listener and
 * attaches one shared layout listener; clear detaches it and drops both references. Only open and
 * close transitions are reported.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.okta.android.mobile.oktamobile.callbackinterface.OnKeyboardVisibilityListener;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class IMEVisibilityManager {

    private static final String TAG = IMEVisibilityManager.class.getSimpleName();
    private View rootView;
    private OnKeyboardVisibilityListener listener;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        private final int defaultKeyboardDP = 100;
        // The threshold is 148dp, converted to pixels on each layout; at density 2.0 that is 296
        // px.
        private final int estimatedKeyboardDP = defaultKeyboardDP + 48;

        private final Rect visibleFrame = new Rect();

        // Starts false, so a first layout with the keyboard closed fires no callback. It carries
        // over across clear and register because the same listener object is reused.
        private boolean wasOpened;

        @Override
        public void onGlobalLayout() {
            Log.v(TAG, "global layout change");
            final DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
            final int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, estimatedKeyboardDP, metrics);

            rootView.getWindowVisibleDisplayFrame(visibleFrame);
            final int heightDiff = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
            // For example, a 1920 px root with a 1200 px visible frame gives a 720 px difference,
            // which counts as open at 296 px.
            final boolean isOpen = heightDiff >= estimatedKeyboardHeight;

            if (isOpen == wasOpened) {
                Log.d(TAG, "Ignoring global layout change...");
            } else {
                Log.d(TAG, "height diff was " + heightDiff);
                wasOpened = isOpen;
                listener.onVisibilityChanged(isOpen);
            }
        }
    };

    @Inject
    public IMEVisibilityManager() {
    }

    /**
     * Expects register to have run first. The layout listener is removed before the fields are
     * nulled because onGlobalLayout reads both fields.
     */
    public void clear() {
        Log.v(TAG, "clearing");
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
        rootView = null;
    }

    public void register(View activityRootView, OnKeyboardVisibilityListener visibilityListener) {
        Log.v(TAG, "registering");
        listener = visibilityListener;
        rootView = activityRootView;

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
