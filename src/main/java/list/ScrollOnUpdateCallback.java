/*
 * Forwards each list update to the matching adapter notify call and records whether anything was
 * inserted at position 0. After dispatching updates, applyPendingScroll uses that flag to scroll
 * the RecyclerView to its first item, retrying through posted runnables while a layout pass is
 * running.
 */
package list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollOnUpdateCallback implements ListUpdateCallback {

    public final RecyclerView.Adapter adapter;
    public final RecyclerView recyclerView;

    /**
     * Set by any insert at position 0 and cleared only by applyPendingScroll; the |= keeps it true
     * across several inserts.
     */
    public boolean pendingScroll;

    public ScrollOnUpdateCallback(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }
    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        // an insert at the top requests a scroll back to the first item
        pendingScroll |= (position == 0);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Call after the updates are dispatched; clearing the flag first means one request starts at
     * most one scroll chain.
     */
    public void applyPendingScroll() {
        if (pendingScroll) {
            pendingScroll = false;
            // Starting at 0 lets the retry branch below post further attempts.
            scrollToEnd(0);
        }
    }

    private void scrollToEnd(final int attempt) {
        if (recyclerView == null) {
            // nothing to scroll
        } else if (recyclerView.isComputingLayout()) {
            // Attempts 0 to 2 each post a retry, so at most three retries follow the first try; if
            // layout is still running at attempt 3, no scroll happens.
            if (attempt < 3) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToEnd(attempt+1);
                    }
                });
            }
        } else {
            // scrollToPositionWithOffset(0, 0) aligns item 0's top with the list's top, where
            // scrollToPosition only brings it into view.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
