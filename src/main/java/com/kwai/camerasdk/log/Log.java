/*
 * Logging is routed to a native logger. Each call joins the tag and message and passes them with a
 * numeric level, 0 for debug through 3 for error. Static setters forward the memory log level and
 * the log parameter object to native.
 */
package com.kwai.camerasdk.log;

import androidx.annotation.Keep;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.models.MemoryLogLevel;

import app.camera.core.NativeLoader;

@Keep
public class Log {
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARN = 2;
    public static final int ERROR = 3;

    static {
        // The native libraries must be loaded before nativeLog can be called.
        NativeLoader.initNativeLibraries();
    }

    public static native void nativeLog(int level, String msg);

    public static String getMsg(String tag, String msg) {
        // For example, getMsg("Cam", "open") gives "Cam| open".
        return tag + "| " + msg;
    }

    public static String getMsg(String tag, String msg, Throwable throwable) {
        // Appends a space and the throwable's message; if that message is null, Java concatenation
        // adds the text "null".
        return tag + "| " + msg + " " + throwable.getMessage();
    }

    public static void d(String tag, String msg) {
        nativeLog(DEBUG, getMsg(tag, msg));
    }

    public static void i(String tag, String msg) {
        nativeLog(INFO, getMsg(tag, msg));
    }

    public static void w(String tag, String msg) {
        nativeLog(WARN, getMsg(tag, msg));
    }

    public static void e(String tag, String msg) {
        nativeLog(ERROR, getMsg(tag, msg));
    }

    public static void d(String tag, String msg, Throwable throwable) {
        nativeLog(DEBUG, getMsg(tag, msg, throwable));
    }

    public static void i(String tag, String msg, Throwable throwable) {
        nativeLog(INFO, getMsg(tag, msg, throwable));
    }

    public static void w(String tag, String msg, Throwable throwable) {
        nativeLog(WARN, getMsg(tag, msg, throwable));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        nativeLog(ERROR, getMsg(tag, msg, throwable));
    }

    /**
     * Sets the MemoryLogLevel to the given value.
     */
    public static void setMemoryLogLevel(MemoryLogLevel level) {
        nativeSetMemoryLogLevel(level.getNumber());
    }

    public static native void nativeSetMemoryLogLevel(int level);

    /**
     * Sets log parameters
     */
    public static void setLogParam(final Daenerys.LogParam param) {
        nativeSetLogParam(param);
    }

    public static native void nativeSetLogParam(Daenerys.LogParam param);
}
