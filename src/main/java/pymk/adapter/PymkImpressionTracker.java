/*
 * An impression tracker whose viewport-idle callback does nothing, so idle viewport events are
 * ignored.
 */
package pymk.adapter;

import androidx.recyclerview.widget.RecyclerView;

import impression.recycler.ImpressionTracker;

public class PymkImpressionTracker<T> extends ImpressionTracker<T> {
    @Override
    public void onViewportIdle(RecyclerView recyclerView) {
    }
}
