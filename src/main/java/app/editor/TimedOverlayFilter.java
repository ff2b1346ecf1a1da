package app.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame filter over regions of the video that each show for a time: a region is a rectangle in
 * fractions of the frame, from startSec on for durationSec. Items are found again by their id.
 */
public class TimedOverlayFilter extends FrameFilter {

    /** A rectangle in fractions of the frame, 0 to 1 from the left and from the top. */
    public static class QuadRect {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

    public static class TimedItem {
        public int id;
        public double startSec;
        public double durationSec;
        public QuadRect rect;
    }

    private final List<TimedItem> items = new ArrayList<>();

    public synchronized void addItem(TimedItem item) {
        items.add(item);
    }

    /** Puts the item in the place of the one with its id; false when no item has the id. */
    public synchronized boolean update(TimedItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == item.id) {
                items.set(i, item);
                return true;
            }
        }
        return false;
    }

    /** False when no item has the id. */
    public synchronized boolean removeItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }
}
