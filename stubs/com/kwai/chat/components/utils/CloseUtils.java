// Stand-in for the IM SDK's close helper (outside code that no registry serves).
package com.kwai.chat.components.utils;

import java.io.Closeable;

public final class CloseUtils {
    private CloseUtils() {}

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
