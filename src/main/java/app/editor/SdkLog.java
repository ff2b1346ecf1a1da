/*
 * Routes the editor SDK's log lines at four levels through one static, volatile sink field, so
 * setLogger may be called from any thread and takes effect for the next line. Each level reads the
 * field once and then either hands the line to the sink or falls back to android.util.Log. The
 * plain error form goes through errorWithCause with a null cause.
 */
package app.editor;

import android.util.Log;

/**
 * The editor SDK's log: lines go to the sink the app sets, or to logcat until one is set.
 * Verbose lines count as debug lines.
 */
public final class SdkLog {
    private static volatile LogSink logger;

    private SdkLog() {
    }

    public static void setLogger(LogSink sink) {
        // Setting null sends later lines back to logcat.
        logger = sink;
    }

    public static void verbose(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String tag, String message) {
        LogSink sink = logger;
        if (sink != null) {
            sink.debug(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        LogSink sink = logger;
        if (sink != null) {
            sink.info(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        LogSink sink = logger;
        if (sink != null) {
            sink.warn(tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void error(String tag, String message) {
        errorWithCause(tag, message, null);
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        LogSink sink = logger;
        if (sink != null) {
            sink.error(tag, message, cause);
        } else {
            Log.e(tag, message, cause);
        }
    }
}
