package app.core;

/**
 * Hooks supplied by the host app, registered through LoggerRegistry.
 */
public interface AppLogger {
    String getAppId();

    void reportError(Throwable e);

    String getChannel();

}
