/*
 * Keeps badge counts keyed by badge type in one shared map and announces every change on the
 * default EventBus. update stores a badge whose count is positive and posts a type 1 event. A zero
 * or negative count goes to remove, which posts a type 2 event carrying the removed badge. clear
 * posts type 2 with a new BadgeInfo(9, 0). The instance methods are synchronized, so updateAll's
 * loop runs as one locked batch.
 */
package app.core.badge;

import app.net.retrofit.NetworkServices;

import io.reactivex.internal.functions.Functions;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public final class BadgeManager {
    public static final BadgeManager INSTANCE = new BadgeManager();
    public Map<Integer, BadgeInfo> badges = new androidx.collection.ArrayMap<>();

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        badges.clear();
        EventBus.getDefault().post(new BadgeEvent(new BadgeInfo(9, 0), 2));
    }

    public synchronized void remove(int type) {
        // An absent type returns before any event is posted, so an update with count 0 for an
        // unknown badge is silent.
        if (!badges.containsKey(type)) {
            return;
        }
        BadgeInfo info = badges.remove(type);
        switch (type) {
            case 4:
                badges.remove(4);
                break;
            case 7:
                badges.remove(7);
                break;
            case 8:
                // This report call is fire-and-forget: both consumers are empty, so its result and
                // any error are dropped.
                NetworkServices.getApiService().dotReport("accountProtectShowBadge")
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                break;
            default:
                break;
        }

        EventBus.getDefault().post(new BadgeEvent(info, 2));
    }

    public synchronized int getCount(int type) {
        // A type with no stored badge counts as 0.
        return badges.get(type) == null ? 0 : badges.get(type).count;
    }

    public synchronized void update(BadgeInfo info) {
        if (info.count > 0) {
            // A badge is keyed by its own type, so a later update for the same type replaces the
            // earlier entry.
            badges.put(info.type, info);
            EventBus.getDefault().post(new BadgeEvent(info, 1));
        } else {
            remove(info.type);
        }
    }

    public synchronized void updateAll(List<BadgeInfo> infos) {
        // A null or empty list changes nothing and posts no event.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (BadgeInfo badge : infos) {
            update(badge);
        }
    }
}
