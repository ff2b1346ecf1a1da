/*
 * Prints a throwable, flattens its stack trace to one line with '#' separators, and adds it to
 * LogManager as type 2.
 */
package app.log;

import android.util.Log;

import app.evmero.log.LogManager;

import androidx.annotation.NonNull;

public final class StackTraceLogger {

    public static void logStackTrace(@NonNull Throwable e) {
        e.printStackTrace();
        // Replacing newlines and tabs keeps the whole trace on one line.
        String stackTraceString = Log.getStackTraceString(e).replaceAll("[\n\t]", "#");
        LogManager.getInstance().addExceptionWithType(stackTraceString, 2);
    }
}
