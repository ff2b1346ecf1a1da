/*
 * Process-wide map from request path to cache entry, reached through a lazily created singleton;
 * put and remove lock the instance, and put replaces any entry already stored under the key.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class ResponseCache {

    public final Map<String, CacheEntry> entries = new HashMap<>();

    public static ResponseCache sInstance;

    public static synchronized ResponseCache getInstance() {
        if (sInstance == null) {
            sInstance = new ResponseCache();
        }
        return sInstance;
    }

    public synchronized void put(String key, CacheEntry newEntry) {
        entries.put(key, newEntry);
    }

    public synchronized CacheEntry remove(String path) {
        return entries.remove(path);
    }
}
