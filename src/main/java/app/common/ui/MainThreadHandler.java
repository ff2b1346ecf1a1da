/*
 * Wraps one Handler bound to the main looper, so posted runnables run on the main thread;
 * removeCallbacks needs the same Runnable instance.
 */
package app.common.ui;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
