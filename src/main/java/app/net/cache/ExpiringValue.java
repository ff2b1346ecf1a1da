/*
 * Immutable long value paired with an expiry time, computed once as the current milliseconds plus
 * the first constructor argument.
 */
package app.net.cache;

/**
 * The expiring value
 */
public class ExpiringValue {
    public final long expiryTime;
    public final long value;

    public ExpiringValue(long cacheDuration, long value) {
        this.expiryTime = System.currentTimeMillis() + cacheDuration;
        this.value = value;
    }
}
