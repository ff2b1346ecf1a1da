/*
 * Static targets that LogConfig's default LogCallback forwards log entries and errors to; both
 * bodies are empty.
 */
package app.debug.params;

public final class CallbackHelpers {

    public static void reportLog(final LogCallback callback, final String path, final String content) {
    }

    public static void reportError(final LogCallback callback, final Throwable e) {
    }
}
