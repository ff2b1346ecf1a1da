package app.editor;

/**
 * Where the editor SDK's log lines go once the app has set one (see {@link SdkLog#setLogger}).
 */
public interface LogSink {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message, Throwable error);

    /** Verbose lines; a sink may drop them. */
    void verbose(String tag, String message);
}
