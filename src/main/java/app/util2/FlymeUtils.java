package app.util2;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme (Meizu) status bar helpers. Flyme keeps its own window flags in the window attributes:
 * the dark icon flag is set in or cleared from {@code meizuFlags}. Elsewhere the fields are absent
 * and nothing changes.
 */
public final class FlymeUtils {

    private FlymeUtils() {
    }

    /**
     * Dark status bar icons when {@code isLightMode} (a light bar), light icons otherwise.
     *
     * @return whether the flag could be written
     */
    public static boolean setDarkMode(Activity activity, boolean isLightMode) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value = isLightMode ? value | bit : value & ~bit;
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
