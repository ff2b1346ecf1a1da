/*
 * Search result page for the video tab. It pairs videos into rows through VideoSearchAdapter,
 * loads them with VideoSearchDataSource, and keeps rows in step with like, photo, follow and
 * favourite events from EventBus. The fragment registers in onViewCreated and unregisters in
 * onDestroyView, so events are handled only while the view exists. getKeyword returns the fixed
 * string "video", not the typed query.
 */
package app.search.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.decoration.LinearSpacingDecoration;
import app.feed.model.FeedHolder;
import app.feed.model.ItemRecord;
import app.feed.model.UserResult;
import app.feed.sync.FeedSync;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;
import app.search.music.SearchResultPage;

import com.dalrario.kwik.model.Feed;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSearchFragment extends SearchResultPage {

    public static final int itemSpacing = DensityUtils.dpToPx(8);

    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<Object> createAdapter() {
        return new VideoSearchAdapter();
    }

    @Override
    public void updateItems(boolean clear) {
        BaseItemAdapter<Object> adapter = (BaseItemAdapter<Object>) getAdapter2();
        // setItems rebuilds every pair from the data source's full item list on each update.
        adapter.setItems(mPresenter.getItems());
        // The row count changes with the video count (7 videos give 4 rows), so every row is
        // renotified rather than a fixed range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearSpacingDecoration(0, itemSpacing);
    }

    @Override
    public String getKeyword() {
        return "video";
    }

    @Override
    public PagedCollection<?, ?> newPageList() {
        return new VideoSearchDataSource();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视频点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.feed.praise.FeedHolder event) {
        Feed feed = event.getFeed();
        // The like event's feed is handed to FeedSync together with the adapter, so the row
        // holding that feed can be updated.
        FeedSync.syncFeedInList(feed, getAdapter2());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 同步视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedHolder feedHolder) {
        Feed feed = feedHolder.getFeed();
        // Photo sync events take the same route, through syncPhotoInList.
        FeedSync.syncPhotoInList(feed, getAdapter2());
    }

    /**
     * 关注事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult userResult) {
        // Follow results update the author data on any rows showing that user.
        FeedSync.syncUserInList(userResult.user, getAdapter2());
    }

    /**
     * 收藏事件同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemRecord record) {
        // Only records whose index is 1 are applied; all others are ignored.
        if (record.index != 1) {
            return;
        }
        List items = getAdapter2().getItems2();
        // 1: 左侧，2: 右侧
        int index = -1;
        int side = -1;
        // The scan stops at the first pair whose first or second feed has the record's photo id.
        // Side 1 means the first feed, 2 means the second, and -1 means no row matched and nothing
        // changes.
        for (int i = 0, size = items.size(); i < size; i++) {
            Pair<Feed, Feed> feeds = (Pair<Feed, Feed>) items.get(i);
            if (feeds.first != null && TextUtils.equals(record.itemId, feeds.first.mPhoto.mId)) {
                index = i;
                side = 1;
                break;
            }
            if (feeds.second != null && TextUtils.equals(record.itemId, feeds.second.mPhoto.mId)) {
                index = i;
                side = 2;
                break;
            }
        }
        // Only the matched row is redrawn after its favourite flag is set from record.selected.
        // For example, a match on the second video of row 3 sets side 2 and notifies item 3.
        if (side == 1) {
            Pair<Feed, Feed> feed = (Pair<Feed, Feed>) items.get(index);
            ((Feed) feed.first).mPhoto.favorite = record.selected;
            getAdapter2().notifyItemChanged(index);
        } else if (side == 2) {
            Pair<Feed, Feed> feed = (Pair<Feed, Feed>) items.get(index);
            ((Feed) feed.second).mPhoto.favorite = record.selected;
            getAdapter2().notifyItemChanged(index);

        }

    }
}
