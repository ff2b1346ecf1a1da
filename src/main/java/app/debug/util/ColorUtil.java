/*
 * Checks and formats colors as '#' plus six hex digits.
 */
package app.debug.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class ColorUtil {

    public static boolean isHexColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        String regex = "^#([0-9a-fA-F]{6})";
        // Pattern.matches needs the whole string to fit, so "#1A2b3C" passes while "#FFF" and
        // "#FF00FF80" fail.
        return Pattern.matches(regex, color);
    }

    public static String toHex(int color) {
        StringBuilder sb = new StringBuilder();
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));

        // Pads single-digit channels, e.g. red 10 gives "a" and then "0a"; alpha is dropped.
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        sb.append("#").append(r).append(g).append(b);

        return sb.toString();
    }
}
