package list.paging;

import android.os.Bundle;
import android.view.View;

import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.tips.TipsCallback;

public abstract class PagedRecyclerFragment<T> extends RefreshRecyclerFragment<T> {
    public int countBeforeLoad;

    @Override
    @androidx.annotation.NonNull
    public TipsCallback createTipsPresenter() {
        // The empty and failed views are hidden for this list.
        return new HiddenLoadHelper(this);
    }

    @Override
    public void onLoadStart(boolean pullToRefresh, boolean fromCache) {
        // Taken before the load starts so updateItems can tell how many items arrived.
        countBeforeLoad = getAdapter2().getItemCount();
        super.onLoadStart(pullToRefresh, fromCache);
    }

    @Override
    public void updateItems(boolean shouldScrollToBottom) {
        // Newly loaded items sit at the front of the list
        int delta = getPresenter().size() - countBeforeLoad;
        for (int i = 0; i < delta; i++) {
            getAdapter2().insertItem(i, getPresenter().getItems().get(i));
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

    /**
     * Moves the list 100 pixels up.
     */
    public void nudgeScrollUp() {
        getRecyclerView().scrollBy(0, -100);
    }

    public final void stopRefreshing2() {
        // The refresh layout may be absent, so this is a no-op then.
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
        mRecyclerView.removeOnScrollListener(mScrollListener);
    }

    @Override
    public void showRefreshing() {
        super.showRefreshing();
        // With nothing to fetch and no further page, the spinner is cleared as soon as it appears.
        if (!getPresenter().needsFetch() && !getPresenter().hasMore2()) {
            stopRefreshing2();
        }
    }
}
