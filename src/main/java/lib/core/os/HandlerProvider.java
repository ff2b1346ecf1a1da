package lib.core.os;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background handler the performance monitors post their checks to, so they keep off
 * the main thread; its thread starts on first use.
 */
public final class HandlerProvider {
    private static Handler handler;

    private HandlerProvider() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("perf-monitor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
