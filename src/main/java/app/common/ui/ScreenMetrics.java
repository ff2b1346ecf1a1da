/*
 * Caches the default display's size in static fields: width and height come from getMetrics, and
 * realWidth and realHeight from getRealMetrics. All of them stay zero until updateMetrics
 * succeeds.
 */
package app.common.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenMetrics {

    public static int width;
    public static int height;
    public static int realWidth;
    public static int realHeight;

    public static void updateMetrics() {
        WindowManager wm = (WindowManager) AppContext.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // One DisplayMetrics object is reused, so the first values are copied out before
        // getRealMetrics overwrites it.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        realHeight = metrics.heightPixels;
        realWidth = metrics.widthPixels;
    }
}
