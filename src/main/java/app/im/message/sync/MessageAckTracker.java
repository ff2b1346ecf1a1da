/*
 * Keeps a shared record of per-message timestamps and a bounded list of recently seen message ids,
 * reached through a lazily created singleton. Storing or removing a timestamp posts a StateEvent
 * with code 0 and the message id to the default EventBus. Removal posts only when an entry
 * existed. Adding a recent id also drops that id's timestamp.
 */
package app.im.message.sync;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.im.upload.event.StateEvent;
import org.greenrobot.eventbus.EventBus;

public class MessageAckTracker {
    public final Map<Long, Long> timestamps = new ConcurrentHashMap<>();
    public final List<Long> recentIds = new CopyOnWriteArrayList<>();
    public static MessageAckTracker sInstance;

    public static MessageAckTracker getInstance() {
        if (sInstance == null) {
            synchronized (MessageAckTracker.class) {
                if (sInstance == null) {
                    sInstance = new MessageAckTracker();
                }
            }
        }
        return sInstance;
    }

    public void recordNow(long msgId) {
        recordTimestamp(msgId, System.currentTimeMillis());
    }

    public void recordTimestamp(long msgId, long ackTime) {
        timestamps.put(msgId, ackTime);
        EventBus.getDefault().post(new StateEvent(0, msgId));
    }

    public boolean hasTimestamp(long msgId) {
        return timestamps.containsKey(msgId);
    }

    public void removeTimestamp(long msgId) {
        Long removed = timestamps.remove(msgId);
        if (removed != null) {
            EventBus.getDefault().post(new StateEvent(0, msgId));
        }
    }

    public boolean containsRecent(long msgId) {
        return recentIds.contains(msgId);
    }

    public void addRecent(long msgId) {
        // The size check runs before the add, so the list settles at 51 ids: when 51 are present,
        // the oldest is removed and then the new one is appended.
        if (recentIds.size() > 50) {
            recentIds.remove(0);
        }
        recentIds.add(msgId);
        removeTimestamp(msgId);
    }
}
