package app.util2;

import android.content.Context;

/**
 * The height a notch takes at the top of the screen. The system's status bar is at least as tall
 * as the cut-out on a notched screen, so that height is what content moves down by.
 */
public final class NotchHeights {

    private NotchHeights() {
    }

    public static int getNotchHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
