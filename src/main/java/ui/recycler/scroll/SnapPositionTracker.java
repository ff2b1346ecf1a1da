/*
 * Pager snap helper that reports which item it snaps to. Both overridden lookups pass their
 * position to notifyPosition. notifyPosition drops out-of-range and repeated values, stores the
 * new one in selectedPosition, then calls each listener in the order they were added. Listeners
 * share one list, which addListener grows and clearListeners empties.
 */
package ui.recycler.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards each new in-range position from the overridden findSnapView and findTargetSnapPosition calls to PositionListeners,
 * dropping repeats.
 */
public class SnapPositionTracker extends PagerSnapHelper {

    /**
     * Starts at -1, which notifyPosition never accepts as an item, so the first in-range position
     * is always delivered.
     */
    public int selectedPosition = -1;
    /**
     * Public and mutable; notifyPosition iterates it directly, so a listener that changes the list
     * while being called breaks the loop.
     */
    public List<PositionListener> listeners = new ArrayList<>();

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        final View view = super.findSnapView(layoutManager);
        if (view != null) {
            // 回调当前 snap 到的 position
            notifyPosition(layoutManager, layoutManager.getPosition(view));
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // A fling may find no target and yield -1. notifyPosition drops that, and the raw value is
        // still returned to the helper.
        notifyPosition(layoutManager, position);
        return position;
    }

    public void addListener(final PositionListener listener) {
        // Null listeners are skipped, so the loop never calls through a null. Duplicates are kept
        // and would be called once per entry.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public final void notifyPosition(RecyclerView.LayoutManager layoutManager, int position) {
        int itemCount = layoutManager.getItemCount();
        // Out-of-range positions, such as -1, and the already selected one are dropped; the valid
        // range is 0 to getItemCount() minus one.
        if (position < 0 || position >= itemCount || selectedPosition == position) {
            return;
        }

        // Stored before any listener runs, so a listener reading selectedPosition sees the new
        // value. Example with 5 items: positions 2 then 2 notify once, and 5 is dropped as out of
        // range.
        this.selectedPosition = position;
        // With no listeners, the position is still recorded, so a listener added later is not told
        // about the current item until it changes.
        if (ObjectUtils.isEmpty3(listeners)) {
            return;
        }
        for (PositionListener listener : listeners) {
            listener.onPositionSelected(layoutManager, position);
        }

    }

    public interface PositionListener {
        void onPositionSelected(RecyclerView.LayoutManager lm, int position);
    }
}
