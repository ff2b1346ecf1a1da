/*
 * Forwards log calls to one static LogDelegate set through setDelegate, and drops every message
 * when none is set. debug and info both go to the delegate's logInfo. error passes a null
 * throwable to logError, while errorWithThrowable passes the given one. The delegate is stored in
 * a plain static field, so a new setDelegate call replaces it for every caller.
 */
package app.log3;

// 未设置代理时不输出日志
public class Logger {

    public static LogDelegate delegate;
    public static int level = 1;

    public static void error(String tag, String msg) {
        if (delegate != null) {
            delegate.logError(tag, msg, null);
        } else {
            int currentLevel = level;
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (delegate != null) {
            delegate.logError(tag, msg, e);
        } else {
            int currentLevel = level;
        }
    }

    public static void info(String tag, String msg) {
        if (delegate != null) {
            delegate.logInfo(tag, msg);
        } else {
            int currentLevel = level;
        }
    }

    public static void setDelegate(LogDelegate delegate) {
        Logger.delegate = delegate;
    }

    public static void debug(String tag, String msg) {
        if (delegate != null) {
            delegate.logInfo(tag, msg);
        } else {
            int currentLevel = level;
        }
    }
}
