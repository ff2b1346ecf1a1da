package app.util.anim;

import app.animation.delay.Scheduler;

import java.util.HashMap;
import java.util.Map;

public final class TransitionRegistry {

    /**
     * Entries are keyed by content id and stay until remove or clear.
     */
    public static Map<Integer, TransitionInfo> transitions = new HashMap<>();

    /**
     * Register shared elements transition source data
     *
     * @param contentId     content id
     * @param position      position
     * @param callback      callback
     * @param sourceBounds sharedElement element
     */
    public static void register(int contentId, int position, ViewBounds sourceBounds, Scheduler callback) {
        // Re-registering an id updates the existing record in place.
        TransitionInfo item = transitions.get(contentId);
        if (item == null) {
            item = new TransitionInfo();
        }
        item.callback = callback;
        item.initialPosition = position;
        item.position = position;
        // Both bounds start as the same object; scrollToPositionAndRun may later replace
        // endBounds.
        item.startBounds = sourceBounds;
        item.endBounds = sourceBounds;
        transitions.put(contentId, item);
    }

    /**
     * Clear all transition data.
     */
    public static void clear() {
        transitions.clear();
    }

    /**
     * Fire that transition is complete and needs to execute its callback.
     *
     * @param id        content id
     * @param endAction runnable
     */
    public static void fireCallback(int id, Runnable endAction) {
        TransitionInfo item = transitions.get(id);
        // The callback is scheduled with the current position, not the registered one.
        if (item != null && item.callback != null) {
            // if there is an callback, schedule it.
            item.callback.schedule(item.position, endAction);
            // Cleared so each registration fires its callback at most once.
            item.callback = null;
        }
    }

    /**
     * Get transition item.
     *
     * @param id content id
     * @return item
     */
    public static TransitionInfo get(int id) {
        return transitions.get(id);
    }

    /**
     * Update the position of the transitioning item.
     *
     * @param id       content id
     * @param position position
     */
    public static void updatePosition(int id, int position) {
        TransitionInfo item = transitions.get(id);
        // Unknown ids are ignored.
        if (item != null) {
            if (item.position != position) {
                item.position = position;
            }
        }
    }

    public static void remove(int id) {
        transitions.remove(id);
    }
}
