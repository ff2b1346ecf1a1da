/*
 * Null-tolerant helpers: appending to arrays, wrapping arrays as lists, and one emptiness test
 * that covers collections, arrays, maps, iterators and enumerations.
 */
package app.util2;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ObjectUtils {
    public static <T> T[] appendToArray(T[] array, T newItem) {
        // A null item returns the array untouched, so the result may itself be null.
        if (newItem == null) {
            return array;
        }

        Object[] newArray = null;
        if (array == null) {
            // With no array, the component type is the item's runtime class; appending a String to
            // null gives a String[] of length 1.
            newArray = (Object[]) Array.newInstance(newItem.getClass(), 1);
        } else {
            newArray = Arrays.copyOf(array, array.length + 1);
        }

        newArray[newArray.length - 1] = newItem;
        return (T[]) newArray;
    }

    public static <T> List<T> toList(T[] arr) {
        if (arr == null || arr.length <= 0) {
            return Collections.emptyList();
        }
        // The result is a fixed-size view backed by arr, so writes show through and add throws;
        // the empty case returns the immutable emptyList.
        return Arrays.asList(arr);
    }

    public static boolean isEmpty3(Object value) {
        if(value == null) {
            return true;
        } else {
            if(value instanceof Collection) {
                return ((Collection)value).isEmpty();
            } else if(value.getClass().isArray()) {
                return Array.getLength(value) == 0;
            } else if(value instanceof Map) {
                return ((Map)value).isEmpty();
            } else if(value instanceof Iterator) {
                // hasNext does not consume an element.
                return !((Iterator)value).hasNext();
            } else if(value instanceof Enumeration) {
                return !((Enumeration)value).hasMoreElements();
            } else {
                // Any other type, such as a String, counts as non-empty whatever its content.
                return false;
            }
        }
    }

    /**
     * The name most callers use for isEmpty3.
     */
    public static boolean isEmpty(Object value) {
        return isEmpty3(value);
    }
}
