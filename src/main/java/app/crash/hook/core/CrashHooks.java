package app.crash.hook.core;

import android.os.Looper;

import app.crash.hook.core.listener.CaughtExceptionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts the registered listeners in front of the process's uncaught exception handler. An exception
 * that every listener handles ends no process: a worker thread just ends, and the main thread goes
 * back to its message loop. One that a listener rethrows goes on to the handler that was there
 * before, as a crash.
 */
public final class CrashHooks {
    private static final List<CaughtExceptionListener> listeners = new CopyOnWriteArrayList<>();
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static boolean installed;

    private CrashHooks() {
    }

    public static synchronized void register(CaughtExceptionListener listener) {
        listeners.add(listener);
        if (!installed) {
            installed = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(CrashHooks::onUncaughtException);
        }
    }

    public static void unregister(CaughtExceptionListener listener) {
        listeners.remove(listener);
    }

    static void onUncaughtException(Thread thread, Throwable e) {
        try {
            dispatch(thread, e);
        } catch (Throwable crash) {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, crash);
            }
            return;
        }
        if (Looper.getMainLooper() != null && thread == Looper.getMainLooper().getThread()) {
            // The main thread's loop ended with the exception: serve its messages again.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable next) {
                    try {
                        dispatch(thread, next);
                    } catch (Throwable crash) {
                        if (previousHandler != null) {
                            previousHandler.uncaughtException(thread, crash);
                        }
                        return;
                    }
                }
            }
        }
    }

    /** Hands the exception to each listener in turn; a throw from one stops the round. */
    static void dispatch(Thread thread, Throwable e) throws Throwable {
        if (listeners.isEmpty()) {
            throw e;
        }
        boolean handled = false;
        for (CaughtExceptionListener listener : listeners) {
            listener.onCaughtException(thread, e, true, handled);
            handled = true;
        }
    }
}
