// Stand-in for the IM SDK's string helpers (outside code that no registry serves).
package com.kwai.chat.components.utils;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {}

    public static String getStringNotNull(String s) {
        return s == null ? "" : s;
    }

    public static String join(Object[] parts, String separator) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }

    public static String join(Iterable<?> parts, String separator) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }
}
