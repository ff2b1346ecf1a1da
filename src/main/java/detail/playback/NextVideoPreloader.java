/*
 * Asks FeedPreloader to preload the feed after the current one when the player reports a
 * seek-complete callback of type 10209. preloadStarted is shared by the listener and
 * preloadNextVideo and limits this to one request per source. It is set when a preload is issued
 * and cleared on bind, on onSwitch and on onNextSource. The player listener is added only on a
 * bind where isModelBound() is still false.
 */
package detail.playback;

import com.dalrario.kwik.detail.DetailFeed;

import app.util2.ThreadUtils;
import app.detail.feed.playback.FeedPlaybackPresenter;
import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterBase;
import app.detail.like.FeedPreloader;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import ui.refresh.RefreshRecyclerFragment;

public class NextVideoPreloader extends DetailPresenterBase {
    public EmptyPlayerListener playerListener = new EmptyPlayerListener() {
        @Override
        public void onSeekComplete(int type, int extra) {
            super.onSeekComplete(type, extra);
            if (type == 10209) {
                String message = "receive preload next video event, feed:" + getModel();
                if (!preloadStarted) {
                    // Checked before scheduling to avoid queueing a run; preloadNextVideo checks
                    // again because the flag can change during the delay.
                    ThreadUtils.runDelayed(NextVideoPreloader.this::preloadNextVideo, 200);
                }
            }
        }
        @Override
        public void onSwitch(VideoPlayer.Lifecycle2 toState, MediaRequest request) {
            super.onSwitch(toState, request);
            // A new source may need its own preload, so the guard is reopened.
            preloadStarted = false;
        }

        @Override
        public void onNextSource(MediaRequest request) {
            super.onNextSource(request);
            preloadStarted = false;
        }
    };
    /**
     * volatile so that writes made in player callbacks are seen by the delayed task, whichever
     * thread runs each.
     */
    public volatile boolean preloadStarted;

    @Override
    public void onBind2(DetailFeed feed, DetailContext detailContext) {
        super.onBind2(feed, detailContext);
        String message = "onBind()" + getContext3().activity.getSourceTag();
        preloadStarted = false;
        if (!isModelBound()) {
            getContext3().pageState.addPlayerListener(playerListener);
        }
    }

    public void preloadNextVideo() {
        if (preloadStarted) {
            return;
        }
        if (getContext3() == null) {
            return;
        }
        // 如果不在当前页则不触发preload
        if (!getContext3().isCurrentPage()) {
            return;
        }
        // Set before the preload call so that a second scheduled run returns at the first check.
        preloadStarted = true;
        RefreshRecyclerFragment fragment = (RefreshRecyclerFragment) getContext3().getModel();
        FeedPlaybackPresenter adapter = (FeedPlaybackPresenter)
                fragment.getAdapter2();
        // Example: at position 3 this preloads position 4. The casts require the context model to
        // be a RefreshRecyclerFragment whose adapter is a FeedPlaybackPresenter.
        FeedPreloader.preloadPosition(adapter, getContext3().getPosition2() + 1);
    }
}
