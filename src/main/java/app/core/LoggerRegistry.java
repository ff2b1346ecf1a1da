/*
 * Static holder for one AppLogger: setLogger replaces it, and getLogger returns it, or null until
 * set.
 */
package app.core;

public final class LoggerRegistry {
    public static AppLogger logger;

    public static void setLogger(AppLogger logger) {
        LoggerRegistry.logger = logger;
    }

    public static AppLogger getLogger() {
        return logger;
    }
}
