package common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the web container's work on the main thread, where web views must be used.
 */
public final class Preconditions {
  private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /** Runs at once when already on the main thread, else posts it there. */
  public static void runOnUiThread(Runnable runnable) {
    if (isMainThread()) {
      runnable.run();
    } else {
      MAIN_HANDLER.post(runnable);
    }
  }

  public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
    MAIN_HANDLER.postDelayed(runnable, delayMillis);
  }

  /** Posts under a token, so {@link #removeUiThreadCallbacks(Object)} can cancel it. */
  public static void runOnUiThreadDelay(Runnable runnable, Object token, long delayMillis) {
    MAIN_HANDLER.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
  }

  public static void removeUiThreadCallbacks(Runnable runnable) {
    MAIN_HANDLER.removeCallbacks(runnable);
  }

  public static void removeUiThreadCallbacks(Object token) {
    MAIN_HANDLER.removeCallbacksAndMessages(token);
  }
}
