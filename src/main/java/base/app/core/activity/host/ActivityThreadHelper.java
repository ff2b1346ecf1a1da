package base.app.core.activity.host;

import android.os.Handler;
import android.os.Message;

import com.dalrario.kwik.crashreporter.CrashReporter;

/**
 * Reaches the process's ActivityThread. Its main-thread handler ("mH") gets handlerCallback, which
 * runs each message through that handler itself, so that a system message that throws is reported
 * instead of ending the process.
 */
public final class ActivityThreadHelper {

    /** The ActivityThread's own handler, set when the callback is installed on it. */
    public static Handler mainHandler;

    public static final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mainHandler == null) {
                return false;
            }
            try {
                mainHandler.handleMessage(msg);
            } catch (RuntimeException e) {
                CrashReporter.postCaughtException(e);
            }
            return true;
        }
    };

    /** The current ActivityThread, or null where it cannot be reached. */
    public static Object getActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
