/*
 * Restarts the page's player when the network comes back on Wi-Fi or mobile. A player listener
 * sets wasPlaying on a size change and clears it when a new source is set. On either connection
 * event, if the page is fully visible and either wasPlaying is true or getBufferPercent() returns
 * 6, it calls prepareAsync. It subscribes to the default EventBus on the first bind and
 * unsubscribes on destroy.
 */
package detail.playback;

import com.dalrario.kwik.detail.DetailFeed;

import app.util2.NetworkChangeMonitor;
import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterBase;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackResumePresenter extends DetailPresenterBase {
    /**
     * True once the player reported a video size for the current source, and false again after
     * onNextSource.
     */
    public boolean wasPlaying;

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind2(DetailFeed entity, DetailContext detailContext) {
        super.onBind2(entity, detailContext);
        // Guarded because greenrobot EventBus throws if the same subscriber registers twice, and a
        // second listener would duplicate the updates.
        if (!isModelBound()) {
            EventBus.getDefault().register(this);
            getContext3().pageState.addPlayerListener(new EmptyPlayerListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    super.onSizeChanged(width, height);
                    wasPlaying = true;
                }

                @Override
                public void onNextSource(MediaRequest request) {
                    super.onNextSource(request);
                    wasPlaying = false;
                }
            });
        }
    }

    public final void resumePlaybackIfNeeded() {
        // Pages that are not fully visible are skipped, so offscreen players are not prepared.
        if (getContext3().isFullyVisible()) {
            VideoPlayer player = getContext3().pageState;
            if (player.getBufferPercent() == 6 || wasPlaying) {
                player.prepareAsync();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeMonitor.WifiConnectedEvent event) {
        resumePlaybackIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeMonitor.MobileConnectedEvent event) {
        resumePlaybackIfNeeded();
    }
}
