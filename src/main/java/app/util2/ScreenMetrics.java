/*
 * Caches display sizes in static fields: the screen fields come from getMetrics and the real
 * fields from getRealMetrics of the default display. One shared layout listener, attached to an
 * activity's decor view, refreshes the cache when the decor's width or bottom edge changes.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public final class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    public static int realWidth;
    public static int realHeight;
    /**
     * The last seen decor width and bottom; both being 0 means nothing has been recorded yet.
     */
    public static int lastWidth;
    public static int lastHeight;

    public static void addLayoutListener(Activity activity) {
        activity.getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
    }

    public static void removeLayoutListener(Activity activity) {
        activity.getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    public static void updateScreenSize() {
        WindowManager wm = (WindowManager) AppContext.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        
        // Both calls fill the same DisplayMetrics, so each pair is read before the next call
        // overwrites it.
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        wm.getDefaultDisplay().getRealMetrics(dm);
        realHeight = dm.heightPixels;
        realWidth = dm.widthPixels;
    }

    /**
     * A single static instance, so removeLayoutListener detaches exactly what addLayoutListener
     * attached.
     */
    public final static View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The first layout only records a baseline and does not refresh the sizes.
            if (lastHeight == 0 && lastWidth == 0) {
                lastWidth = right - left;
                // Stores the bottom coordinate, not bottom minus top.
                lastHeight = bottom;
            } else if (right - left != lastWidth || bottom != lastHeight) {
                updateScreenSize();

                lastWidth = right - left;
                lastHeight = bottom;

                String msg = "screen size: " + top + " - " + bottom;
            }
        }
    };
}
