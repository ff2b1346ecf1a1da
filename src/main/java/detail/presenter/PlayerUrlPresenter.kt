/*
 * Keeps the activity-scoped FeedViewModel informed of the URL the player is currently playing. On
 * the first bind, it adds a listener to the page's player. The listener stores the URL after a
 * matching seek completes and clears it on a switch.
 */
package detail.presenter

import androidx.lifecycle.ViewModelProviders
import app.feed.callback.FeedViewModel
import com.dalrario.kwik.detail.DetailFeed
import g.m.d.player.EmptyPlayerListener
import g.m.d.player.MediaRequest
import g.m.d.player.VideoPlayer
import g.o.q.i.KwaiPlayerHolder

class PlayerUrlPresenter : DetailPresenterBase() {

    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        if (!isModelBound()) {
            val feedViewModel = ViewModelProviders.of(callerContext.activity).get(FeedViewModel::class.java)
            // The activity's hashCode keys the stored URL, so presenters in the same activity
            // write to one entry.
            val activityKey = callerContext.activity.hashCode()
            val player = callerContext.pageState
            player.addPlayerListener(object : EmptyPlayerListener() {
                override fun onSeekComplete(what: Int, extra: Int) {
                    super.onSeekComplete(what, extra)
                    // Only seek completions whose what code is 10207 store a URL.
                    if (what == 10207) {
                        // If the underlying player is not a KwaiPlayerHolder, null is stored.
                        feedViewModel.putPlayUrl(activityKey,
                                (player?.player as? KwaiPlayerHolder)?.getKwaiMediaPlayer()?.getCurPlayingUrl())
                    }
                }

                override fun onSwitch(lifecycle: VideoPlayer.Lifecycle2?, source: MediaRequest?) {
                    super.onSwitch(lifecycle, source)
                    feedViewModel.putPlayUrl(activityKey, null)
                }
            })
        }
    }
}
