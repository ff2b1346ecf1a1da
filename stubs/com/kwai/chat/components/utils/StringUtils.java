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

    /** Null as "", surrounding blanks removed. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    /** A host name (letters, digits, dots, hyphens), with a port after a colon when allowed. */
    public static boolean validDomain(String host, boolean allowPort) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String pattern = allowPort ? "[A-Za-z0-9.-]+(:[0-9]{1,5})?" : "[A-Za-z0-9.-]+";
        return host.matches(pattern) && !host.startsWith(".") && !host.endsWith(".");
    }
}
