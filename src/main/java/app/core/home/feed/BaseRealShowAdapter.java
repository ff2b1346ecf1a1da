/*
 * Adapter base that records which feeds have really been shown, counting a feed only once its
 * cover-set event arrives. The adapter registers on EventBus in its constructor and unregisters in
 * recycleHolders. Each FeedCoverSetEvent for a contained, unmarked feed is marked in the
 * FeedStore. When the event has a decode profile, the feed is also uploaded as a real-show log
 * with its position and tag. Every such event is reported to LaunchTracker.
 */
package app.core.home.feed;

import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;

import app.list.adapter.BaseItemAdapter;
import g.m.d.feed.cache.FeedStore;
import app.launch.LaunchTracker;
import app.realtimelog.cache.RealShowLogUploader;
import app.realtimelog.cache.RealShowLogUploader.RealShowParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRealShowAdapter<T> extends BaseItemAdapter<T> {
    public FeedStore realShowRecorder = new FeedStore();

    public BaseRealShowAdapter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setItems(List<T> items) {
        super.setItems(items);
        // The recorder is handed the new list after the base class has stored it.
        realShowRecorder.removeMissing((List) items);
    }

    public FeedStore getRealShowRecorder() {
        return realShowRecorder;
    }

    public void setRealShowRecorder(FeedStore realShowRecorder) {
        this.realShowRecorder = realShowRecorder;
    }

    /**
     * 封面设置完成，才算真正的显示完成
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedCoverSetEvent event) {
        if (!containsItem(event.mFeed)) {
            return;
        }

        if (realShowRecorder.isMarked(event.mFeed)) {
            return;
        }

        // The feed is marked before logging, so a later cover event for the same feed stops at the
        // isMarked check above.
        realShowRecorder.setMarked(event.mFeed, true);
        String message = "real show feed = " + event.mFeed.mPhoto.mId;
        if (event.mDecodeProfile != null) {
            RealShowParams params = new RealShowParams(event.mFeed, event.mDecodeProfile);
            // Position is the feed's index in the current items; when tag_id is absent from the
            // arguments, getInt yields 0.
            params.mPosition = getItems2().indexOf(event.mFeed);
            if (getDelegate() != null && getDelegate().getArguments() != null) {
                params.mTagId = getDelegate().getArguments().getInt("tag_id");
            }
            RealShowLogUploader.getInstance().addData(params);
        }
        if (getDelegate() != null) {
            // The element count is the number of children attached to the layout manager, not the
            // total item count.
            int position = getDelegate().getRecyclerView().getLayoutManager().getChildCount();
            LaunchTracker.getInstance().setElementCount(position);
        }
        LaunchTracker.getInstance().onElementVisible();
    }

    @Override
    public void recycleHolders() {
        super.recycleHolders();
        EventBus.getDefault().unregister(this);
    }
}
