package app.log2;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The layout of a log line: time, process id and name, thread, level letter, tag and message.
 */
public class LogFormat {
    private static final ThreadLocal<SimpleDateFormat> TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    /** The process the lines come from. */
    public final String processName;

    public LogFormat(String processName) {
        this.processName = processName == null ? "" : processName;
    }

    public String format(int level, String tag, long timeStamp, long pid, String taskName,
                         String threadName, String message) {
        return TIME_FORMAT.get().format(new Date(timeStamp)) + " " + pid + "/" + taskName
                + " [" + threadName + "] " + levelLetter(level) + "/" + tag + ": " + message;
    }

    /**
     * The logcat priority of a level: the SDK's own levels 8 (warn) and 16 (error) beside
     * android.util.Log's.
     */
    public static int toPriority(int level) {
        if (level >= 16) {
            return Log.ERROR;
        }
        if (level >= 8) {
            return Log.WARN;
        }
        return Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT));
    }

    private static char levelLetter(int level) {
        switch (toPriority(level)) {
            case Log.VERBOSE:
                return 'V';
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            default:
                return 'A';
        }
    }
}
