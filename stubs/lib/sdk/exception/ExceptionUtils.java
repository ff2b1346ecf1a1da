package lib.sdk.exception;

import android.content.Context;
import android.util.Log;

import com.kwai.breakpad.message.ExceptionMessage;

/** Stand-in for the crash SDK's record helpers. */
public final class ExceptionUtils {

    /** The stack trace, the crashing thread and the time go into the record. */
    public static void fillExceptionMessage(Throwable throwable, ExceptionMessage message, Context context) {
        message.mCrashDetail = Log.getStackTraceString(throwable);
        message.mThreadName = Thread.currentThread().getName();
        message.mCurrentTimeStamp = System.currentTimeMillis();
    }

    /** "/a/b/shot.jpg" -> "/a/b/shot"; a dot in a folder name is kept. */
    public static String getPathWithoutExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }
}
