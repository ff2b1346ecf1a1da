package app.debug.util;

import i.a.c0.g_2;
import i.a.c0.p_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

    /**
     * Keeps matches in iteration order. If predicate throws, the element is left out; if consumer
     * throws, it stays in the result. Either way the exception is logged.
     */
    public static <T> List<T> filter(Collection<T> objList, p_2<T> predicate,
                                     g_2<T> consumer) {
        List<T> result = new ArrayList<>();
        for (T obj : objList) {
            try {
                if (predicate.test(obj)) {
                    result.add(obj);
                    if (consumer != null) {
                        consumer.a(obj);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException("CollectionUtil", e);
            }
        }
        return result;
    }

    /**
     * Runs on the calling thread; a null list or a throwing callback is logged, not thrown.
     */
    public static <T> void filterAsync(Collection<T> objList, p_2<T> predicate,
                                       g_2<T> consumer, g_2<List<T>> callback) {
        try {
            List<T> filterList = filter(objList, predicate, consumer);
            callback.a(filterList);
        } catch (Exception e) {
            LogUtil.logException("CollectionUtil", e);
        }
    }
}
