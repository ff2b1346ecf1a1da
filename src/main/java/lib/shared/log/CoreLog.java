/*
 * Every entry goes to logcat at once. After init, a writer also appends it under a "core"
 * subfolder of the given log directory.
 */
package lib.shared.log;

import android.util.Log;

import app.log2.LogFileManager;
import app.log2.LogFormat;
import app.log2.LogWriter;

import java.io.File;

/**
 * The log SDK's own diagnostics: to logcat, and once init has run also to the "core" folder of the
 * log directory.
 */
public final class CoreLog {
    private static final String TAG = "Obiwan";

    private static volatile LogWriter writer;

    private CoreLog() {
    }

    public static void init(LogFileManager fileManager) {
        LogFileManager coreFiles = new LogFileManager(fileManager);
        coreFiles.setLogDir(new File(fileManager.getLogDir(), "core"));
        writer = new LogWriter(Log.VERBOSE, true, new LogFormat(""), coreFiles);
    }

    /**
     * The throwable's stack trace text is the message, logged at error priority.
     */
    public static void error(String tag, Throwable throwable) {
        write(Log.ERROR, tag, Log.getStackTraceString(throwable));
    }

    public static void logThrowable(Throwable throwable) {
        error(TAG, throwable);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void info(String message) {
        write(Log.INFO, TAG, message);
    }

    public static void verbose(String message) {
        write(Log.VERBOSE, TAG, message);
    }

    private static void write(int priority, String tag, String message) {
        Log.println(priority, tag, message);
        // The writer is read once into a local, so the null check and the use see the same writer
        // even if init runs meanwhile.
        LogWriter current = writer;
        if (current != null) {
            current.log(priority, tag, message);
        }
    }
}
