/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): its log, which
 * hands each line to the debug logger the app set.
 */
package com.kwai.video.editorsdk2.logger;

public final class EditorSdkLogger {
    private static volatile EditorSdkDebugLogger debugLogger;

    private EditorSdkLogger() {
    }

    public static void setDebugLogger(EditorSdkDebugLogger logger) {
        debugLogger = logger;
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        EditorSdkDebugLogger logger = debugLogger;
        if (logger != null) {
            logger.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        EditorSdkDebugLogger logger = debugLogger;
        if (logger != null) {
            logger.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        EditorSdkDebugLogger logger = debugLogger;
        if (logger != null) {
            logger.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        EditorSdkDebugLogger logger = debugLogger;
        if (logger != null) {
            logger.e(tag, msg, tr);
        }
    }
}
