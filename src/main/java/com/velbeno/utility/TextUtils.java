package com.velbeno.utility;

import androidx.annotation.Nullable;

/**
 * Null-safe text checks: a null string counts as empty, and two nulls are equal.
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(@Nullable CharSequence a, @Nullable CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().contentEquals(b);
    }

    public static String emptyIfNull(@Nullable String text) {
        return text == null ? "" : text;
    }
}
