/*
 * Read-through getters over ScreenMetrics: each one refreshes the cache while its field is still
 * 0, then returns the cached value.
 */
package app.util2;

import android.app.Activity;

public final class ScreenSize {
    public static int getRealHeight() {
        // Zero doubles as the not-yet-measured marker, so a refresh that fails leaves 0 and is
        // retried on the next call.
        if (ScreenMetrics.realHeight == 0) {
            ScreenMetrics.updateScreenSize();
        }
        return ScreenMetrics.realHeight;
    }

    public static int getContentHeight(Activity activity) {
        // Real height minus whatever NotchUtils.getNotchHeight reports for this activity.
        return getRealHeight() - NotchUtils.getNotchHeight(activity);
    }

    public static int getRealWidth() {
        if (ScreenMetrics.realWidth == 0) {
            ScreenMetrics.updateScreenSize();
        }
        return ScreenMetrics.realWidth;
    }

    public static int getScreenHeight() {
        if (ScreenMetrics.screenHeight == 0) {
            ScreenMetrics.updateScreenSize();
        }
        return ScreenMetrics.screenHeight;
    }

    public static int getScreenWidth() {
        if (ScreenMetrics.screenWidth == 0) {
            ScreenMetrics.updateScreenSize();
        }
        return ScreenMetrics.screenWidth;
    }
}
