package persona.sdk.common.core;

/**
 * Where the device persona SDK's log lines go, one method a level; DevicePersonaLog hands each
 * line to the logger set on it.
 */
public interface PersonaLogger {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
