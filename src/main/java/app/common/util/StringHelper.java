package app.common.util;

import java.util.Locale;

/**
 * Text helpers for comparing device names.
 */
public final class StringHelper {

    /** Trimmed and lower-cased (Locale.US), so "Xiaomi " and "XIAOMI" compare equal; null is "". */
    public static String normalize(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.US);
    }
}
