package app.util2;

import android.os.Looper;

public final class ThreadUtils2 {
    public static boolean isMainThread() {
        // Threads without a Looper get null from myLooper and so report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
