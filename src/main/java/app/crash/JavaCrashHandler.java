/*
 * Default uncaught-exception handler that records a Java crash once and then always hands it to
 * the handler that was installed before it.
 */
package app.crash;

import android.content.Context;

import com.kwai.breakpad.message.JavaExceptionMessage;

import lib.common.util.GlobalConfig;
import lib.sdk.exception.JavaExceptionHandler;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set on the first crash and never cleared, so any later crash returns at once without
     * reaching the previous handler.
     */
    public volatile boolean handling = false;
    public Context context;
    /**
     * Captured when the object is created, so it must be built before being installed, or it would
     * point to itself.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public JavaCrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (handling) return;
        try {
            handling = true;
            JavaExceptionHandler.getInstance().handleException(throwable, new JavaExceptionMessage(), context);
        } catch (Throwable t) {
            if (GlobalConfig.debug) {
                throw t;
            }
        } finally {
            // Runs even when recording fails or is rethrown in debug builds, so the previous
            // handler still sees the crash.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
