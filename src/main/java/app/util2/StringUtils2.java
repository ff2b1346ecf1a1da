/*
 * Null-tolerant string helpers: turns a CharSequence into a String, with "" for null or empty
 * input, and does Locale.US case conversion that passes null or empty input through.
 */
package app.util2;

import android.text.TextUtils;

import java.util.Locale;

public final class StringUtils2 {
    public static String toStringOrEmpty(CharSequence s) {
        return TextUtils.isEmpty(s) ? "" : String.valueOf(s);
    }

    public static String toLowerCase(String s) {
        return TextUtils.isEmpty(s) ? s : s.toLowerCase(Locale.US);
    }

    public static String toUpperCase(String s) {
        return TextUtils.isEmpty(s) ? s : s.toUpperCase(Locale.US);
    }
}
