package app.util2;

import android.os.Handler;
import android.os.Looper;

import app.common.ui.MainThreadHandler;

/**
 * Runs work on the main thread through the one main-looper handler, or in the background on the
 * shared io pool. The run-on-main forms run at once when already on the main thread; post always
 * defers to a later turn of the main loop.
 */
public final class ThreadUtils {

    public static final Handler MAIN_HANDLER = MainThreadHandler.handler;

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        MainThreadHandler.postDelayed(runnable, delayMs);
    }

    public static void runDelayed(Runnable runnable, long delayMs) {
        postDelayed(runnable, delayMs);
    }

    public static void removeCallbacks(Runnable runnable) {
        MainThreadHandler.removeCallbacks(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        ThreadPools.ioExecutor.execute(runnable);
    }

    public static boolean isMainThread() {
        // Threads without a Looper get null from myLooper and so report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
