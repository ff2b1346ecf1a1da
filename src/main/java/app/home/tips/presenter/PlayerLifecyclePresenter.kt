/*
 * Ties the shared player's lifecycle to this card. While attached, it listens on the EventBus,
 * where a TipsPlaceholder event turns autoplay off. On bind it hands the feed to the player, but
 * only when the parent is a TabFragment whose current fragment is resumed. On destroy it
 * unregisters and destroys the player.
 */
package app.home.tips.presenter

import android.os.SystemClock
import app.feed.tag.base.TagFeedPresenter
import app.home.hot.event.TipsPlaceholder
import g.m.d.player.MediaRequest
import app.core.presenter.Presenter2
import app.tab.pager.TabPagerFragment as TabFragment
import com.dalrario.kwik.model.Feed
import feed.player.stat.EnterLogBundle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerLifecyclePresenter : Presenter2<Feed, TagFeedPresenter>() {
    override fun onViewAttached() {
        super.onViewAttached()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Unregistering here pairs with the register call in onViewAttached, so a destroyed
        // presenter gets no more events.
        EventBus.getDefault().unregister(this)

        context3?.mPlayer?.destroy()
    }

    override fun onBind(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind(feed, callerContext)
        // On a background tab, or in another kind of parent, the bind sets no source.
        if (callerContext.mParentFragment is TabFragment
                && (callerContext.mParentFragment as TabFragment).currentFragment.isResumed()) {
            val playParams = EnterLogBundle().apply {
                // enterTime uses wall-clock time, while clickTime uses the monotonic
                // elapsed-realtime clock.
                enterTime = System.currentTimeMillis()
                clickTime = SystemClock.elapsedRealtime()
                enterAction = "UNKNOWN5"
            }
            // The feed and its log bundle travel to the player only as extras, under these keys.
            val request = MediaRequest.Builder("", "")
                    .putExtra("key_feed", feed)
                    .putExtra("key_feed_enter_log_bundle", playParams)
                    .build()
            context3!!.mPlayer.setSource(request)
        }
    }

    /**
     * Delivered on the main thread, so the player is touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tipsPlaceholder: TipsPlaceholder) {
        // Turn off auto play of the current player
        context3?.mPlayer?.setAutoPlay(false)
    }
}
