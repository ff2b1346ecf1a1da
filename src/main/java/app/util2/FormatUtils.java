/*
 * Wrappers for string formatting, number and date formatters, and case conversion, all fixed to
 * Locale.US so output does not follow the device locale.
 */
package app.util2;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FormatUtils {
    public static String format(String format, Object... args) {
        // With Locale.US, "%.1f" applied to 1.5 gives "1.5", never a comma decimal.
        return String.format(Locale.US, format, args);
    }

    public static DecimalFormat decimalFormat(String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
    }

    public static SimpleDateFormat dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static String toLowerCase(String s) {
        // Null or empty input is returned as it is.
        return TextUtils.isEmpty(s) ? s : s.toLowerCase(Locale.US);
    }

    public static String toUpperCase(String s) {
        return TextUtils.isEmpty(s) ? s : s.toUpperCase(Locale.US);
    }
}
