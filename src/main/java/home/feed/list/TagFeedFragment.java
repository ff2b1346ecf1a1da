/*
 * Tag feed screen that reads "tag_id" from its arguments for the adapter state, the
 * HotFeedPresenter and the saved state key, so arguments must be set before these run. It uses
 * list type 8, which enables long press through the PhotoReducer.
 */
package home.feed.list;

import app.list.adapter.BaseItemAdapter;
import com.dalrario.kwik.model.Feed;
import app.core.home.feed.HotFeedPresenter;
import feed.blocklist.PhotoReducer;
import app.paging.model.PagedCollection;

public class TagFeedFragment extends FeedListFragment {
    @Override
    public BaseItemAdapter createAdapter() {
        BaseItemAdapter adapter = new HomeFeedAdapter(2, getListType(), new PhotoReducer(this));
        // Bundle.getInt gives 0 when "tag_id" is absent.
        adapter.setState(1, getArguments().getInt("tag_id"));
        return adapter;
    }

    @Override
    public PagedCollection<?, Feed> createPresenter() {
        return new HotFeedPresenter(getDefaultStatus(), getArguments().getInt("tag_id"));
    }

    public int getListType() {
        return 8;
    }

    @Override
    public void onLoadSuccess(boolean refreshFinished, boolean hasMore) {
        super.onLoadSuccess(refreshFinished, hasMore);
        // After a refresh that reports more pages, the refreshing indicator is switched back on.
        if (refreshFinished && hasMore) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
    }

    @Override
    public String getStateKey() {
        // Keyed by tag so each tag's list state is stored separately.
        return "state_" + getArguments().getInt("tag_id");
    }
}
