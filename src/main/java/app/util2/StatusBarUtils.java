package app.util2;

import android.content.Context;
import android.content.res.Resources;

/**
 * The height of the system status bar, for views laid out under it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * The framework's status_bar_height dimension in pixels, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
