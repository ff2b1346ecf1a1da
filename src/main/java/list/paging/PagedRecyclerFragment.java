/*
 * Recycler fragment that fills its adapter from the presenter's list by inserting whatever the
 * adapter lacks at the matching positions. It then either jumps to the last item or shifts the
 * view up slightly. HiddenLoadHelper handles the load tips, and the refresh spinner stops on
 * errors, or right away when there is nothing to fetch and no more pages.
 */
package list.paging;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.tips.TipsCallback;

public abstract class PagedRecyclerFragment<T> extends RefreshRecyclerFragment<T> {
    public int countBeforeLoad;

    @Override
    @androidx.annotation.NonNull
    public TipsCallback createTipsPresenter() {
        return new HiddenLoadHelper(this);
    }

    @Override
    public void onLoadStart(boolean pullToRefresh, boolean fromCache) {
        // Taken before the load starts; updateItems compares the adapter with the presenter itself,
        // as messages may come by event while a page loads.
        countBeforeLoad = getAdapter2().getItemCount();
        super.onLoadStart(pullToRefresh, fromCache);
    }

    @Override
    public void updateItems(boolean shouldScrollToBottom) {
        // Newly loaded items sit among those listed; each the adapter lacks goes in at its place
        List<T> items = getPresenter().getItems();
        // Presenter [a, b, c, d] against adapter [c, d]: a goes in at 0 and b at 1, after which c
        // and d match.
        for (int i = 0; i < items.size(); i++) {
            if (i >= getAdapter2().getItemCount() || !items.get(i).equals(getAdapter2().getItem(i))) {
                getAdapter2().insertItem(i, items.get(i));
            }
        }

        if (shouldScrollToBottom) {
            scrollToLatest();
        } else {
            nudgeScrollUp();
        }
    }

    public void scrollToLatest() {
        mRecyclerView.scrollToPosition(getAdapter2().getItemCount() - 1);
    }

    public void nudgeScrollUp() {
        // Moves the content 100 pixels toward earlier items.
        getRecyclerView().scrollBy(0, -100);
    }

    public final void stopRefreshing2() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadError(boolean forceRefresh, Throwable error) {
        super.onLoadError(forceRefresh, error);
        stopRefreshing2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup, so mScrollListener is detached from the configured
        // recycler view and no longer gets scroll events.
        mRecyclerView.removeOnScrollListener(mScrollListener);
    }

    @Override
    public void showRefreshing() {
        super.showRefreshing();
        if (!getPresenter().needsFetch() && !getPresenter().hasMore2()) {
            stopRefreshing2();
        }
    }
}
