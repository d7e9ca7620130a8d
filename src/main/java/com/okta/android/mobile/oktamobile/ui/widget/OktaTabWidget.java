package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import com.okta.lib.android.common.utilities.Log;

/**
 * This {@link android.widget.TabWidget} subclass makes sure the tabs are never narrower than the natural width of
 * the tab's content.
 */
public class OktaTabWidget extends TabWidget {
    private static final String TAG = OktaTabWidget.class.getSimpleName();

    /**
     * Get the sum of the widths of the tab widget's children.
     *
     * @return The sum of the widths of the tab widget's children.
     */
    private int getChildrenWidth() {
        // GONE tabs take no space and are skipped.
        int childrenWidth = 0;
        final int numTabs = getChildCount();
        for (int index = 0; index < numTabs; ++index) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                childrenWidth += child.getMeasuredWidth();
            }
        }

        return childrenWidth;
    }

    /**
     * Get the height of the tallest tab.
     *
     * @return The height of the tallest tab.
     */
    private int getTallestChild() {
        // Returns 0 when no tab is visible.
        int tallestHeight = 0;
        final int numTabs = getChildCount();
        for (int index = 0; index < numTabs; ++index) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE && tallestHeight < child.getMeasuredHeight()) {
                tallestHeight = child.getMeasuredHeight();
            }
        }

        return tallestHeight;
    }

    /**
     * Makes the height of the tab widget's children equal.
     */
    private void normalizeChildrenHeights() {
        int heightDelta;
        final int numTabs = getChildCount();
        final int tallestChild = getTallestChild();
        for (int index = 0; index < numTabs; ++index) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE && child.getMeasuredHeight() != tallestChild) {
                heightDelta = tallestChild - child.getMeasuredHeight();
                Log.v(TAG, "normalizing height of tab " + index + " by " + heightDelta);
                // Height is forced to exactly the tallest tab; only tabs shorter than that are
                // re-measured.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                              MeasureSpec.makeMeasureSpec(tallestChild, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Spread the extra width evenly among the children.
     *
     * @param parentWidth The available space.
     * @param heightMeasureSpec The height measure spec.
     */
    private void expandChildren(int parentWidth, int heightMeasureSpec) {
        // This is positive, because checkTabWidths returns early when the parent is no wider than
        // the tabs.
        int extraWidth = parentWidth - getChildrenWidth();
        final int numTabs = getChildCount();
        int remainingTabs = 0;
        for (int index = 0; index < numTabs; ++index) {
            if (getChildAt(index).getVisibility() != View.GONE) {
                ++remainingTabs;
            }
        }
        for (int index = 0; index < numTabs; ++index) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Integer division puts the remainder on later tabs. For example, 10 px over 3 tabs
            // gives 3, 3, 4.
            final int extra = extraWidth / remainingTabs;
            --remainingTabs;
            extraWidth -= extra;

            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + extra, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    /**
     * Measure each of the children at its natural width.
     *
     * @param heightMeasureSpec The height measure spec.
     */
    private void resetChildrenToNaturalWidthMeasures(int heightMeasureSpec) {
        int numTabs = getChildCount();
        for (int index = 0; index < numTabs; ++index) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        }
    }

    /**
     * Make sure the tabs are no too small or two large.
     *
     * @param widthMeasureSpec The width measure spec for the tab widget.
     * @param heightMeasureSpec The height measure spec for the tab widget.
     * @return the desired width for the tab widget.
     */
    public int checkTabWidths(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth;
        // With no usable width, the screen width is the target, and children keep the widths from
        // super.onMeasure.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(widthMeasureSpec) <= 0) {
            parentWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Re-measuring at natural width first keeps extra width from an earlier pass from
            // being counted as content.
            resetChildrenToNaturalWidthMeasures(heightMeasureSpec);
        }
        int childrenWidth = getChildrenWidth();
        // Tabs are never squeezed below their content, so the widget may report more than the
        // parent offers.
        if (parentWidth <= childrenWidth) {
            return childrenWidth;
        }

        expandChildren(parentWidth, heightMeasureSpec);
        return parentWidth;
    }

    /**
     * Get the x position of the center of the tab
     * @param tabNumber The index of the tab in the tab widget
     * @return The x position of the center of the tab
     */
    public int getXForCenterOfTab(int tabNumber) {
        // An out-of-range index gives 0.
        if (tabNumber >= getChildCount()) {
            return 0;
        }
        int x = 0;
        // Sums the widths of all preceding children, including GONE ones. For example, widths 100,
        // 120, 80 and tab 2 give 100+120+40 = 260.
        for (int index = 0; index < tabNumber; index++) {
            x += getChildAt(index).getMeasuredWidth();
        }
        x += getChildAt(tabNumber).getMeasuredWidth() / 2;
        return x;
    }

    public OktaTabWidget(final Context context, final AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so children have measurements to adjust.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getOrientation() == HORIZONTAL) {
            int requestedWidth = checkTabWidths(widthMeasureSpec, heightMeasureSpec);
            // Heights are fixed after widths, since expandChildren re-measured with the parent's
            // height spec.
            normalizeChildrenHeights();
            // Keeps the height computed by super.
            setMeasuredDimension(requestedWidth, getMeasuredHeight());
        }
    }
}
