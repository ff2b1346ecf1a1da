/*
 * Base for two-column staggered feed lists: it supplies a vertical two-span
 * StaggeredGridLayoutManager, styles the RecyclerView once the view exists, and keeps the adapter
 * in step with bus events. Dislike events remove the matching Feed from the adapter's list and
 * from the presenter. Praise, photo and user events are passed with the adapter to FeedSync. After
 * each load it re-binds the rows that were last before the load.
 */
package home.feed.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.feed.model.FeedHolder;
import app.feed.model.FeedDislikedEvent;
import app.feed.model.UserResult;
import app.base.main.feed.util.FeedUtils;
import app.feed.sync.FeedSync;
import app.core.home.feed.BaseFeedListFragment;
import home.feed.list.spacing.FullSpanSpacingDecoration;
import app.util2.AttrUtils;
import app.util2.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FeedListFragment<T> extends BaseFeedListFragment<T> {
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, orientation 1 is vertical.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        // Gap strategy 2 lets the manager move items between spans to close gaps.
        layoutManager.setGapStrategy(2);
        return layoutManager;
    }

    @Override
    public void onLoadSuccess(boolean refreshFinished, boolean hasMore) {
        // Both positions are read before super changes the list, so they name the old trailing
        // rows. With 10 items they are 9 and 8.
        int lastReload = getAdapter2().getItemCount() - 1;
        int lastLoading = getAdapter2().getItemCount() - 2;
        super.onLoadSuccess(refreshFinished, hasMore);
        if (lastReload >= 0) {
            getAdapter2().notifyItemChanged(lastReload);
        }
        // Strictly greater than zero, so with two old items position 0 is not re-bound a second
        // time.
        if (lastLoading > 0) {
            getAdapter2().notifyItemChanged(lastLoading);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDislikedEvent event) {
        List<T> list = getAdapter2().getItems2();
        // With nothing to search, the event only shows the refreshing indicator.
        if (ObjectUtils.isEmpty(list)) {
            showRefreshing();
            return;
        }
        // Only the first feed whose id equals the event photo id is removed. The removal is reported
        // at i, and a refresh follows if that emptied the list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Feed) {
                Feed photo = (Feed) list.get(i);
                if (event.photoId.equals(FeedUtils.getFeedId(photo))) {
                    // The removed item is the one handed to the presenter, so adapter list and
                    // presenter drop the same object.
                    getPresenter().remove(list.remove(i));
                    getAdapter2().notifyItemRemoved(i);
                    if (ObjectUtils.isEmpty(getAdapter2().getItems2())) {
                        refresh();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int topSpacing = AttrUtils.getDimensionPixelSize(getActivity(), R.attr.homeFeedItemTopMargin);
        int sideSpacing = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_h_margin);
        // Odd spacing is rounded up so the half gaps between columns add up exactly: 15 becomes
        // 16, giving 8 on each side.
        if (sideSpacing % 2 == 1) {
            sideSpacing++;
        }
        // The background drawable is cleared so only the themed colour set next shows.
        getRecyclerView().setBackground(null);
        getRecyclerView().setBackgroundColor(AttrUtils.getColor(getActivity(), R.attr.homeRecyclerViewBackgroundColor));
        getRecyclerView().addItemDecoration(new FullSpanSpacingDecoration(topSpacing, sideSpacing));
        // View type 0 is the photo card in HomeFeedAdapter; its pool keeps up to 10 spare views.
        getRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);
        getRecyclerView().setVerticalScrollBarEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.feed.praise.FeedHolder event) {
        FeedSync.syncFeedInList(event.getFeed(), getAdapter2());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedHolder event) {
        FeedSync.syncPhotoInList(event.getFeed(), getAdapter2());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult result) {
        FeedSync.syncUserInList(result.user, getAdapter2());
    }
}
