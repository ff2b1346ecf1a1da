package app.log2;

import android.os.HandlerThread;
import android.os.Process;

/**
 * The one background thread that all log writers of the process write their files on.
 */
public final class LogThreadFactory {
    private static HandlerThread thread;

    private LogThreadFactory() {
    }

    public static synchronized HandlerThread obtainThread(LogFileManager config) {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("LogWriter" + config.getTagPrefix(), Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
        return thread;
    }
}
