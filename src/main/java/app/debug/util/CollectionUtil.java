/*
 * Filters a collection into a new list, calls an optional consumer on each kept element, and logs
 * failures instead of throwing them.
 */
package app.debug.util;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

    public static <T> List<T> filter(Collection<T> objList, Predicate<T> predicate,
                                     Consumer<T> consumer) {
        List<T> result = new ArrayList<>();
        for (T obj : objList) {
            // If the predicate throws, the element is left out; if the consumer throws, the
            // element is already added and stays.
            try {
                if (predicate.test(obj)) {
                    result.add(obj);
                    if (consumer != null) {
                        consumer.accept(obj);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException("CollectionUtil", e);
            }
        }
        return result;
    }

    public static <T> void filterAsync(Collection<T> objList, Predicate<T> predicate,
                                       Consumer<T> consumer, Consumer<List<T>> callback) {
        // Runs on the caller's thread; a null objList throws inside filter outside its per-element
        // try, and is logged here, so callback never runs.
        try {
            List<T> filterList = filter(objList, predicate, consumer);
            callback.accept(filterList);
        } catch (Exception e) {
            LogUtil.logException("CollectionUtil", e);
        }
    }
}
