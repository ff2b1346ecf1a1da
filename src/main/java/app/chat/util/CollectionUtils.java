/*
 * Null-tolerant helpers for collections, arrays, byte arrays and maps, plus an in-place filter
 * driven by the Filter callback. Each emptiness check treats null as empty, and sizeOf treats null
 * as zero.
 */
package app.chat.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

public class CollectionUtils {

    /**
     * Callback used by filterInPlace: returning true keeps the element.
     */
    public interface Filter<T> {
        boolean test(T t);
    }

    /**
     * Returns a new shallow copy, so adding to or removing from the result leaves the input list
     * unchanged; null stays null.
     */
    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null) {
            return null;
        }
        return new ArrayList<>(list);
    }

    // Removes every element the filter rejects, modifying the given list.
    @NonNull
    public static <T> List<T> filterInPlace(@NonNull List<T> list, Filter<T> filter) {
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            // Removing through the iterator avoids ConcurrentModificationException during the
            // walk. A list whose iterator cannot remove, such as one from Arrays.asList, throws
            // UnsupportedOperationException instead.
            if (!filter.test(it.next())) {
                it.remove();
            }
        }
        return list;
    }

    public static <T> boolean isEmptyCollection(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    public static <K, V> boolean isEmptyMap(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static <T> int sizeOf(Collection<T> collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }
}
