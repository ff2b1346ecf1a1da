// Stand-in for the IM SDK's number parsing (outside code that no registry serves).
package com.kwai.chat.components.utils;

public final class ConvertUtils {
    private ConvertUtils() {}

    public static int getInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
