package app.util;

import android.text.TextUtils;

/**
 * Argument checks for built events: each throws IllegalArgumentException when the value is
 * missing and returns it otherwise.
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new IllegalArgumentException();
        }
        return reference;
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static byte[] checkNotEmpty(byte[] value) {
        if (value == null || value.length == 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /** Passes when at least one of the values is non-empty. */
    public static void checkAnyNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return;
            }
        }
        throw new IllegalArgumentException();
    }

    /** Fails when any of the references is null. */
    public static void checkAllNotNull(Object... references) {
        for (Object reference : references) {
            checkNotNull(reference);
        }
    }

    /** Fails when any of the conditions is false. */
    public static void checkArgument(boolean... conditions) {
        for (boolean condition : conditions) {
            if (!condition) {
                throw new IllegalArgumentException();
            }
        }
    }

    public static <T> T getOrDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
