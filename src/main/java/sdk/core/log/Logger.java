package sdk.core.log;

/**
 * Where an SDK component writes its errors.
 */
public interface Logger {
    void e(String tag, String message, Throwable e);
}
