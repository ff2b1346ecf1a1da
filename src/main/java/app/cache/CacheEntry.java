/*
 * Stores an expiry time (creation time plus time-to-live, in milliseconds) and a separate
 * duration.
 */
package app.cache;

public class CacheEntry {
    public final long expiresAt;
    public final long duration;

    public CacheEntry(long timeToLive, long duration) {
        this.expiresAt = System.currentTimeMillis() + timeToLive;
        this.duration = duration;
    }
}
