/*
 * Answers two static screen questions from the context's resources: one compares the smallest
 * width in dp with 600, the other picks the shorter pixel side.
 */
package com.mivorio.dev660523.app664698;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for layouts.
 */
final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * A screen at least 600 dp wide on its shorter side counts as wide (a tablet).
     */
    static boolean isWideScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The width in pixels that a grid should span at best: the screen's shorter side, so cells on
     * a wide screen keep the size they have on a narrow one.
     */
    static int getOptimalGridWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a 1080×1920 screen this gives 1080 in portrait and in landscape alike, so the value
        // does not change when the screen rotates.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
