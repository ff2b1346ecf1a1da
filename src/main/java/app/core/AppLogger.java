package app.core;

/**
 * Hooks supplied by the host app, registered through LoggerRegistry.
 */
public interface AppLogger {
    String getAppId();

    void reportError(Throwable e);

    String getChannel();

    /** The language the user chose for the app. */
    String getAppLanguage();

    /** The user's country code. */
    String getCountryCode();

}
