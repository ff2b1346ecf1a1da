package app.log3;

/**
 * Where Logger's lines go once an SDK owner sets one (Logger.setDelegate); without one nothing is
 * written.
 */
public interface LogDelegate {

    void logInfo(String tag, String msg);

    void logError(String tag, String msg, Throwable throwable);

    void logWarn(String tag, String msg);
}
