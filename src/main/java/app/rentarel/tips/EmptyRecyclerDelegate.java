package app.rentarel.tips;

import androidx.recyclerview.widget.RecyclerView;

import impression.recycler.ImpressionTracker;

/**
 * Idle viewports trigger no work, because this override is empty.
 */
public class EmptyRecyclerDelegate extends ImpressionTracker {

    @Override
    public void onViewportIdle(RecyclerView recyclerView) {

    }
}
