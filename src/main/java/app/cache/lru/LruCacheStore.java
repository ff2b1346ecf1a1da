/*
 * Holds a positive maximum size and reports it in a fixed-format string whose hit, miss and
 * hit-rate fields are always zero.
 */
package app.cache.lru;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;

public class LruCacheStore<K, V> {

    public int maxSize;

    public LruCacheStore(int maxSize) {
        // Zero or negative sizes are rejected before any field is set.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                maxSize, 0, 0, 0);
    }
}
