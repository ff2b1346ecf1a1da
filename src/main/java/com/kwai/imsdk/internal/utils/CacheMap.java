/*
 * Two-tier cache. A bounded access-ordered LinkedHashMap holds the most recently used entries, and
 * entries evicted from it move into a WeakHashMap, where they last while their key is still
 * strongly reachable elsewhere. get moves a weak-tier hit back into the LRU tier, and put removes
 * any weak-tier copy, so a key lives in at most one tier.
 */
package com.kwai.imsdk.internal.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class CacheMap<K, V> {
    public final Map<K, V> lruCache;
    public final Map<K, V> weakCache;

    public CacheMap(int capacity) {
        this.weakCache = new WeakHashMap();
        // With accessOrder true, each get moves the entry to the tail, so the eldest entry is the
        // least recently used. Example: with capacity 2, putting a third key evicts the least
        // recently used one into weakCache.
        this.lruCache = new LinkedHashMap<K, V>(capacity + 1, 1.0f, true){

            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> entry) {
                // entries pushed out of the LRU map stay reachable through the weak map
                if (this.size() > capacity) {
                    CacheMap.this.weakCache.put(entry.getKey(), entry.getValue());
                    return true;
                }
                return false;
            }
        };
    }

    public synchronized void clear() {
        this.weakCache.clear();
        this.lruCache.clear();
    }

    /**
     * A hit in the weak tier is removed from it and put back into the LRU tier, which may in turn
     * push the eldest LRU entry into the weak tier.
     */
    public synchronized V get(K k) {
        V v = this.lruCache.get(k);
        if (v != null) return v;
        v = this.weakCache.get(k);
        if (v == null) return v;
        this.weakCache.remove(k);
        this.lruCache.put(k, v);
        return v;
    }

    public synchronized void put(K k, V v) {
        this.weakCache.remove(k);
        this.lruCache.put(k, v);
    }

}
