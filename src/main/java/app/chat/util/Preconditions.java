/*
 * Null checks that log a NullPointerException instead of throwing it. Each check then returns the
 * value unchanged, so callers carry on with a null.
 */
package app.chat.util;

import com.kwai.chat.components.mylogger.MyLog;

public class Preconditions {
    public static <T> T checkNotNull(T t) {
        if (t == null) {
            logException(new NullPointerException());
        }
        return t;
    }

    public static <T> T checkNotNullWithMessage(T t, Object obj) {
        if (t == null) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            logException(new NullPointerException(String.valueOf(obj)));
        }
        return t;
    }

    public static void logException(RuntimeException runtimeException) {
        MyLog.e(runtimeException);
    }
}
