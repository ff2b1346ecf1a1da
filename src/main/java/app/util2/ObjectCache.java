/*
 * Process-wide cache from int keys to objects, with every access synchronized on the array itself.
 */
package app.util2;

import android.util.SparseArray;

public final class ObjectCache {
    public static final SparseArray<Object> cache = new SparseArray<>();

    public static <T> T get(int key, T defaultValue) {
        synchronized (cache) {
            try {
                // The cast is unchecked, so a wrong T fails later at the caller rather than here.
                return (T) cache.get(key, defaultValue);
            } catch (Throwable e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    public static void remove(int key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    public static <T> void put(int key, T o) {
        synchronized (cache) {
            // Storing null removes the key, so later gets return their default.
            if (o == null) {
                cache.remove(key);
            } else {
                cache.put(key, o);
            }
        }
    }
}
