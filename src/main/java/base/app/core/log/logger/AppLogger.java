package base.app.core.log.logger;

import android.util.Log;

import com.dalrario.kwik.crashreporter.CrashReporter;

/**
 * Tagged log lines for the startup modules; errors that should be seen off the device go to the
 * crash reporter as caught exceptions.
 */
public final class AppLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, e.getMessage(), e);
    }

    public static void reportError(Throwable e) {
        Log.e("AppLogger", e.getMessage(), e);
        CrashReporter.postCaughtException(e);
    }
}
