/*
 * Keeps per-id click and impression counts in two static maps, guarded by the class lock of its
 * synchronized static methods. Null or empty ids are ignored and read as 0.
 */
package app.util2;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class TapCounter {
    public static Map<String, Integer> impressionCounts = new ArrayMap<>();
    public static Map<String, Integer> clickCounts = new ArrayMap<>();

    /**
     * Takes no lock itself; the synchronized getters and incrementers call it while holding the
     * class lock.
     */
    public static int countOf(Map<String, Integer> dict, String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        Integer count = dict.get(id);
        if (count != null) {
            return count;
        }
        return 0;
    }

    public synchronized static int getClickCount(String id) {
        return countOf(clickCounts, id);
    }

    public synchronized static int getImpressionCount(String id) {
        return countOf(impressionCounts, id);
    }

    public synchronized static void clearAll() {
        impressionCounts.clear();
        clickCounts.clear();
    }

    public synchronized static void incrementClick(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The nested synchronized call re-enters the same lock, so the read and the put form one
        // atomic step; for example, a count of 2 becomes 3.
        int newCount = getClickCount(id) + 1;
        clickCounts.put(id, newCount);
    }

    public synchronized static void incrementImpression(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int newCount = getImpressionCount(id) + 1;
        impressionCounts.put(id, newCount);
    }
}
