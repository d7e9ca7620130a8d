package com.okta.android.mobile.oktamobile.utilities;

import android.graphics.Bitmap;

import com.okta.android.mobile.oktamobile.OktaApp;

public class ImgUtil {

    /**
     * Clamps width, then height, adjusting the other side by the given ratios. For example,
     * 400x300 with max 200x200 and heightToWidthRatio 0.75 loses 150 in height, giving 200x150.
     */
    public static Bitmap scaleToMaxImageSize(Bitmap b, float curWidth, float maxWidth,
                                             float curHeight, float maxHeight,
                                             float widthToHeightRatio, float heightToWidthRatio) {
        // if the width is larger then occupy the full width and adjust the vertical to match
        if (curWidth > maxWidth) {
            curHeight -= (curWidth - maxWidth) * heightToWidthRatio;
            curWidth = maxWidth;
        }

        if (curHeight > maxHeight) {
            curWidth -= (curHeight - maxHeight) * widthToHeightRatio;
            curHeight = maxHeight;
        }

        return Bitmap.createScaledBitmap(b, (int) curWidth, (int) curHeight, true);
    }

    public static Bitmap scaleToMaxImageSize(Bitmap b, int maxWidth, int maxHeight) {
        return scaleToMaxImageSize(b, maxWidth, maxHeight,
                OktaApp.getOktaApp().getResources().getDisplayMetrics().density);
    }

    /**
     * maxWidth and maxHeight are in dp and are converted with densityAdjust; 100 dp at 2.0 becomes
     * 200 px.
     */
    public static Bitmap scaleToMaxImageSize(Bitmap b, int maxWidth, int maxHeight,
                                             float densityAdjust) {
        float curWidth = b.getWidth();
        float curHeight = b.getHeight();
        float widthToHeightRatio = curWidth / curHeight;
        float heightToWidthRatio = curHeight / curWidth;

        float maxWidthPx = maxWidth * densityAdjust;
        float maxHeightPx = maxHeight * densityAdjust;

        // first scale along the axis that is closer to its limit
        if (Math.abs(maxWidthPx - curWidth) < Math.abs(maxHeightPx - curHeight)) {
            curWidth = maxWidthPx;
            curHeight = maxWidthPx * heightToWidthRatio;
        } else {
            curWidth = curWidth * maxHeightPx / curHeight;
            curHeight = maxHeightPx;
        }

        // then do a second pass
        b = scaleToMaxImageSize(b, curWidth, maxWidthPx, curHeight, maxHeightPx,
                widthToHeightRatio, heightToWidthRatio);
        // Both passes start from the same curWidth and curHeight, so both compute the same target
        // size.
        b = scaleToMaxImageSize(b, curWidth, maxWidthPx, curHeight, maxHeightPx,
                widthToHeightRatio, heightToWidthRatio);
        return b;
    }
}
