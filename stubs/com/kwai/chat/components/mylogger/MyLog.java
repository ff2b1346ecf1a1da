// Stand-in for the IM SDK's logger (outside code that no registry serves): levels go to
// android.util.Log, and to the file logger that init() hands in when one is set.
package com.kwai.chat.components.mylogger;

import android.content.Context;
import android.util.Log;

import com.kwai.chat.components.mylogger.ftlog.FtLoggerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MyLog {
    private static final String TAG = "MyLog";
    private static volatile FtLoggerImpl sLogger;
    private static volatile String sProcessName = "";
    private static volatile boolean sDebug = true, sWarn = true, sError = true;
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final Map<Integer, long[]> sStarts = new ConcurrentHashMap<>();
    private static final Map<Integer, String> sTexts = new ConcurrentHashMap<>();

    private MyLog() {}

    public static void init(FtLoggerImpl logger, String processName, Context context) {
        sLogger = logger;
        sProcessName = processName == null ? "" : processName;
    }

    public static void setEnableDebugLog(boolean enable) { sDebug = enable; }

    public static void setEnableWarnLog(boolean enable) { sWarn = enable; }

    public static void setEnableErrorLog(boolean enable) { sError = enable; }

    public static void v(String msg) { v(TAG, msg); }

    public static void v(String tag, String msg) {
        if (sDebug) write(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String msg) { d(TAG, msg); }

    public static void d(String tag, String msg) {
        if (sDebug) write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }

    public static void w(String msg) { w(TAG, msg); }

    public static void w(String tag, String msg) {
        if (sWarn) write(Log.WARN, tag, msg, null);
    }

    public static void e(String msg) { e(TAG, msg); }

    public static void e(Throwable t) { e(TAG, t); }

    public static void e(String tag, String msg) {
        if (sError) write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Throwable t) {
        if (sError) write(Log.ERROR, tag, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sError) write(Log.ERROR, tag, msg, t);
    }

    /** Marks the start of a timed step; ped(id) logs it with the time it took. */
    public static int psd(String msg) {
        int id = sIds.incrementAndGet();
        sStarts.put(id, new long[] {System.currentTimeMillis()});
        sTexts.put(id, msg == null ? "" : msg);
        return id;
    }

    public static void ped(int id) {
        long[] start = sStarts.remove(id);
        String msg = sTexts.remove(id);
        if (start != null) d(TAG, msg + " cost " + (System.currentTimeMillis() - start[0]) + "ms");
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        if (t != null) Log.println(level, tag, msg + '\n' + Log.getStackTraceString(t));
        else Log.println(level, tag, String.valueOf(msg));
        FtLoggerImpl logger = sLogger;
        if (logger != null) logger.log(level, sProcessName, tag, msg, t);
    }
}
