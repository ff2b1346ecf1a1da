package shared.app.util;

import app.util2.ColorUtils;

/**
 * Colours as the photo JSON carries them: six hex digits without "#".
 */
public final class DimenUtils {

    /** The colour of a "#rrggbb" or "#aarrggbb" string, or defaultColor when it is not one. */
    public static int parseColor(String color, int defaultColor) {
        return ColorUtils.parseColorOrDefault(color, defaultColor);
    }

    /** The colour's red, green and blue as six lower-case hex digits, e.g. "ff0000". */
    public static String formatColor(int color) {
        return String.format("%06x", color & 0xFFFFFF);
    }
}
