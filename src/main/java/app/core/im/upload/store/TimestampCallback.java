package app.core.im.upload.store;

/**
 * Receives an updated timestamp value as a long.
 */
public interface TimestampCallback {
    void onTimeUpdated(long timestamp);
}
