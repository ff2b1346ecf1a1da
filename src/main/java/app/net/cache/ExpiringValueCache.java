/*
 * Process-wide map from string keys to ExpiringValue, created lazily by getInstance under the
 * class lock. put replaces any entry with the same key, and remove returns the removed value or
 * null.
 */
package app.net.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In memory expiring value cache
 */
public class ExpiringValueCache {

    public static ExpiringValueCache instance;

    public static synchronized ExpiringValueCache getInstance() {
        if (instance == null) {
            instance = new ExpiringValueCache();
        }
        return instance;
    }

    public final Map<String, ExpiringValue> entries;

    public ExpiringValueCache() {
        this.entries = new HashMap<>();
    }

    public synchronized void put(String key, ExpiringValue value) {
        entries.put(key, value);
    }

    public synchronized ExpiringValue remove(String key) {
        return entries.remove(key);
    }
}
