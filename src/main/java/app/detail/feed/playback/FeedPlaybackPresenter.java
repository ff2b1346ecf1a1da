/*
 * Adapts the detail feed list to a paging recycler view and keeps one video player per bound page,
 * drawing players from a PlayerPool and tracking them in playerList. On a page change,
 * currentIndex is recorded and, if that page's holder is alive, its player becomes the current
 * one. Otherwise the position waits in playingIndex until onAfterBind binds it and dispatches the
 * change again. The adapter registers on the EventBus when constructed, to report real-show cover
 * data. recycleHolders tears everything down: it tags the players, destroys or unmutes them,
 * releases the pool and unregisters from the bus.
 */
package app.detail.feed.playback;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.page.ThemedPageActivity;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemViewHolder;
import detail.interaction.DetailFeedFragmentEvent;
import detail.interaction.PhotoLeaveEvent;
import detail.presenter.DetailContext;
import detail.player.presenter.pool.PlayerPool;
import app.feed.listener.PhotoParams;
import g.m.d.player.VideoPlayer;
import feed.player.FeedPlayer;
import app.realtimelog.cache.RealShowCoverHelper;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class FeedPlaybackPresenter extends BaseItemAdapter<DetailFeed> implements PageRecyclerView.OnPageChangeListener {
    
    /**
     * Supplies players to pages; onBeforeBind prefers a waiting pooled player over the one a
     * holder already has.
     */
    public final PlayerPool playerCache = new PlayerPool();
    /**
     * Every player handed to a page, without duplicates, so recycleHolders can reach them all.
     */
    public final List<FeedPlayer> playerList = new ArrayList<>();
    public ThemedPageActivity activity;
    public VideoPlayer player;
    /**
     * A page position still waiting for its holder to bind, or -1 when nothing is waiting.
     * offsetPlayingIndex and onAfterBind keep it in step.
     */
    public int playingIndex = -1;
    /**
     * The page shown most recently, used for real-show reporting and for the leave event on
     * teardown.
     */
    public int currentIndex = -1;
    /**
     * Passed to RealShowCoverHelper with each real-show report.
     */
    public List<String> shownIds = new ArrayList<>();
    public PhotoParams params;
    public EventBus eventBus;
    
    public FeedPlaybackPresenter(Context context, PhotoParams params, EventBus eventBus) {
        activity = (ThemedPageActivity) context;
        this.params = params;
        this.eventBus = eventBus;
        // Registration is paired with the unregister call in recycleHolders; an adapter that is
        // never recycled stays on the bus.
        eventBus.register(this);
    }
    
    public FeedPlayer getPlayer() {
        return playerCache.acquire();
    }
    
    public ThemedPageActivity getActivity() {
        return activity;
    }
    
    public final boolean isEntranceItem(DetailFeed detailFeed) {
        List<DetailFeed> items = getDelegate().getPresenter().getItems();
        // With no items loaded, every feed counts as the entrance item, so onEvent reports
        // nothing.
        if(items == null || items.isEmpty()) {
            return true;
        }
        int index = items.indexOf(detailFeed);
        String message = "isEntranceItem: index = " + index;
        // Without an entrance feed object, the entrance is matched by list position; otherwise it
        // is matched by reference to the same feed object.
        if(params.feed == null) {
            return index == params.currentPage;
        }
        return params.feed == detailFeed.feed;
    }
    
    public void offsetPlayingIndex(int offset) {
        // -1 means nothing is pending, and it must stay -1 rather than be shifted into a real
        // position.
        if(playingIndex != -1) {
            playingIndex += offset;
        }
    }
    
    /**
     * 翻页时记录当前位置，并取出该位置的播放器
     */
    @Override
    public void onPageChanged(PageRecyclerView recyclerView, int position, int direction) {
        currentIndex = position;
        playingIndex = position;
        // Holders are held weakly, and collected ones are skipped. When a live holder sits at the
        // new position, its player is taken at once and nothing is left pending.
        for(WeakReference<ItemViewHolder<DetailFeed>> reference: getHolders()) {
            ItemViewHolder<DetailFeed> holder = reference.get();
            if(holder != null) {
                if(holder.getAdapterPosition() == position) {
                    DetailContext pageContext = (DetailContext) holder.getContext();
                    player = pageContext.pageState;
                    playingIndex = -1;
                }
            }
        }
    }
    
    /**
     * 绑定 ViewPager
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        PageRecyclerView viewPager = (PageRecyclerView) this.recyclerView;
        viewPager.addOnPageChangeListener(this);
    }
    
    /**
     * 上报就绪渲染数据
     *
     * @param detailFeedFragmentEvent events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailFeedFragmentEvent detailFeedFragmentEvent) {
        String message = "onEvent() called with: event = [" + detailFeedFragmentEvent + "]";
        DetailFeed detailFeed = detailFeedFragmentEvent.getDetailFeed();
        // Only events from this adapter's own fragment, with a feed attached and not the entrance
        // item, are reported as real shows.
        if(detailFeedFragmentEvent.getFragment() == getDelegate()) {
            if(detailFeed.getFeed() != null) {
                if(isEntranceItem(detailFeed)) {
                    return;
                }
                String realShowMessage = "real show feed = " + detailFeed.getPhotoId();
                RealShowCoverParamsBuilder builder = new RealShowCoverParamsBuilder();
                RealShowCoverHelper.addCoverParams(detailFeed.getFeed(), currentIndex, builder, shownIds);
            }
        }
    }
    
    @Override
    public void onAfterBind(ItemViewHolder holder, int position) {
        super.onAfterBind(holder, position);
        // Finishes a page change that onPageChanged could not complete because the holder at that
        // position was not bound yet. The -1 passed here stands for the previous position.
        if(position == playingIndex) {
            PageRecyclerView viewPager = (PageRecyclerView) recyclerView;
            viewPager.dispatchPageChanged(position, -1);
            playingIndex = -1;
        }
    }
    
    @Override
    public void onBeforeBind(ItemViewHolder detailFeedItemViewHolder, int i) {
        super.onBeforeBind(detailFeedItemViewHolder, i);
        DetailContext pageContext = (DetailContext) detailFeedItemViewHolder.getContext();
        // When the pool has a player waiting, it replaces the holder's existing player: the old
        // one is attached to the new one, destroyed and dropped from playerList.
        if(playerCache.peekPlayer() != null) {
            VideoPlayer oldPlayer = pageContext.pageState;
            FeedPlayer newPlayer = playerCache.pollPlayer();
            if(oldPlayer != null) {
                oldPlayer.attachPlayer(newPlayer);
                oldPlayer.destroy();
                playerList.remove(oldPlayer);
            }
            pageContext.pageState = newPlayer;
        }
        // A holder with no player and an empty pool gets a freshly created one.
        if(pageContext.pageState == null) {
            pageContext.pageState = playerCache.createPlayer();
        }
        if(!playerList.contains(pageContext.pageState)) {
            playerList.add((FeedPlayer) pageContext.pageState);
        }
    }
    
    @Override
    public ItemViewHolder.HolderContext createHolderContext() {
        DetailContext context = new DetailContext();
        context.activity = (PhotoDetailActivity) activity;
        context.recyclerView = (PageRecyclerView) recyclerView;
        context.eventBus = eventBus;
        return context;
    }
    
    @Override
    public void recycleHolders() {
        String photoId = ((PhotoDetailActivity) activity).getSourceTag();
        for(FeedPlayer player: playerList) {
            player.setTag(photoId);
            // Only the current player is destroyed here; the others are unmuted and left to the
            // pool release below.
            if(player == this.player) {
                player.destroy();
            } else {
                player.setMuted(false);
            }
        }
        DetailFeed currentDetail = getItem(currentIndex);
        if(currentDetail != null && currentDetail.isFeedFlagOn()) {
            eventBus.post(new PhotoLeaveEvent(currentDetail.getPhotoId(), photoId));
        }
        // Releasing the pool and clearing player come before unregistering and the superclass
        // recycle.
        playerCache.releaseAll();
        player = null;
        eventBus.unregister(this);
        super.recycleHolders();
    }
}
