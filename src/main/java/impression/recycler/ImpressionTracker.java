/*
 * Watches a RecyclerView and calls onViewportIdle each time scrolling comes to rest or the list's
 * layout changes. Subclasses use that call to look at the visible items. attach registers this
 * object as a layout, scroll, load and refresh listener, and detach removes all four and clears
 * the stored view. After a load succeeds, onActive runs only when the load reports itself as the
 * first active one. The other callbacks are empty hooks.
 */
package impression.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.refresh.RefreshRecyclerFragment;
import app.paging.model.LoadCallback;

public abstract class ImpressionTracker<T> extends RecyclerView.OnScrollListener implements LoadCallback, View.OnLayoutChangeListener, RefreshRecyclerFragment.RefreshCallback {

    /**
     * attach sets this field and detach clears it. onLayoutChange reads it.
     */
    public RecyclerView recyclerView;

    public interface Listener<E> {

    }

    public void bindHost(Listener<T> listener) {

    }

    @Override
    public void onLoadStart(boolean isRefresh, boolean isManualRefresh) {

    }

    @Override
    public void onLoadSuccess(boolean isFirstActive, boolean isFirstCreate) {
        if (isFirstActive) {
            onActive();
        }
    }

    @Override
    public void onLoadError(boolean isEmpty, Throwable error) {

    }

    @Override
    public void onRefresh(int count) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers a check, so one fling causes one onViewportIdle call
        // instead of one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onViewportIdle(recyclerView);
        }
    }

    public void attach(RefreshRecyclerFragment refreshFragment, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnLayoutChangeListener(this);
        this.recyclerView.addOnScrollListener(this);
        // A null fragment is allowed. In that case only the view listeners are added.
        if (refreshFragment != null) {
            refreshFragment.addLoadListener(this);
            refreshFragment.addRefreshCallback(this);
        }
    }

    /**
     * The listeners are removed from the recyclerView argument, not from the stored field. It must
     * be the same view passed to attach, or the old view keeps calling this tracker.
     */
    public void detach(RefreshRecyclerFragment refreshFragment, RecyclerView recyclerView) {
        if (refreshFragment != null) {
            refreshFragment.removeLoadListener(this);
            refreshFragment.removeRefreshCallback(this);
        }
        recyclerView.removeOnLayoutChangeListener(this);
        recyclerView.removeOnScrollListener(this);
        this.recyclerView = null;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // This uses the stored view, which is the only view this listener is added to.
        onViewportIdle(recyclerView);
    }

    public void onActive() {

    }

    public abstract void onViewportIdle(RecyclerView recyclerView);
}
