/*
 * Opens the detail page for a tip feed item, either on a tap or when an EventBus FeedState reports
 * the bound feed as no longer visible. openDetailPage builds photo parameters from the fragment's
 * page list and registers a return transition keyed by sourceType. It then starts the detail
 * activity. The presenter registers with EventBus when its view attaches. On destroy it
 * unregisters and drops its transition entry.
 */
package app.home.tips.presenter

import android.content.Intent
import android.view.View

import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager

import app.core.AppSession
import ui.refresh.RefreshRecyclerFragment as RecyclerFragment
import app.feed.listener.DetailIntentFactory
import app.feed.listener.PageRef
import app.feed.listener.PhotoParams
import app.feed.model.FeedState
import app.base.main.feed.util.FeedUtils
import app.core.home.feed.BaseHomeFeedPresenter as HomeFeedPageList
import app.feed.tag.base.TagFeedPresenter
import app.core.presenter.Presenter2
import app.util2.NetworkUtils
import app.util2.StatusBarUtils
import app.util2.view.ViewClickHelper
import app.util.anim.TransitionHelper
import app.util.anim.TransitionRegistry
import app.util.anim.ViewBounds
import app.animation.delay.Scheduler
import app.common.ui.ResourceUtils

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TipsClickPresenter(
    val sourceType: Int
) : Presenter2<Feed, TagFeedPresenter>() {
    override fun onViewAttached() {
        super.onViewAttached()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Removes the entry that openDetailPage registered for this sourceType.
        TransitionRegistry.remove(sourceType)
        EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: Feed, callerContext: TagFeedPresenter) {
        super.onBind2(model, callerContext)
        // The click handler marks the guide as shown, then opens the detail page without the exp
        // tag.
        ViewClickHelper.subscribeClick(getView(), Consumer<Any> {
            if (!AppSession.isGuideShown()) {
                AppSession.setGuideShown(true)
            }
            openDetailPage(model, getView(), false)
        })
    }

    /**
     * Status bar height plus title bar height, in pixels. It is the offset used when the list
     * scrolls back to the item.
     */
    val titleBarOffset: Int
        get() {
            val activity = callerContext!!.mActivity
            return StatusBarUtils.getStatusBarHeight(activity) +
                    ResourceUtils.getDimensionPixelSize(R.dimen.title_bar_height)
        }

    fun openDetailPage(feed: Feed, view: View, withExpTag: Boolean) {
        // With no network, shows an error toast and returns before any logging, transition
        // registration or activity start.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_unavailable)
            return
        }
        val activity = callerContext!!.mActivity
        HomePageLogger.logPhotoClickFeed(
            feed,
            callerContext!!.position2,
            withExpTag
        )
        val fragment = callerContext!!.mFragment as RecyclerFragment<*>
        val originFragment = fragment.presenter
        val baseFragment = originFragment as HomeFeedPageList
        // indexOf gives -1 when the feed is not in items. The loop then runs zero times and
        // startIndex becomes -1.
        val feedPosition = baseFragment.items.indexOf(feed)
        // Items before the feed that are not of type 1
        var nonPhotoCount = 0
        // Example: items of types 1, 2, 1 followed by the feed give feedPosition 3 and
        // nonPhotoCount 1. So startIndex is 2, while currentIndex stays 3.
        for (index in 0 until feedPosition) {
            if ((baseFragment.items[index] as Feed).type != 1) {
                ++nonPhotoCount
            }
        }
        val params = PhotoParams.Builder(sourceType)
        params.setShowSinglePage(false)
        params.setPageList(baseFragment)
        params.setUseCurrentFeed(sourceType == 8)
        params.setFeed(feed)
        params.setCurrentIndex(baseFragment.items.indexOf(feed))
        params.setStartIndex(feedPosition - nonPhotoCount)
        // Only onEvent sets withExpTag. In that case the feed's exp tag gets an appended value,
        // and a page reference is built from the feed id.
        if (withExpTag) {
            FeedUtils.appendExpTag(feed, "\$s")
            params.setPageRef(PageRef(FeedUtils.getFeedId(feed), 7))
        }
        val photoParams = params.build()
        val feedIndex = baseFragment.items.indexOf(feed)
        // The scheduler asks TransitionHelper to scroll the list, passing the runnable along. The
        // scroll is adjusted for adapter headers and titleBarOffset. It reads the fragment from
        // the caller context when it runs, not at registration.
        TransitionRegistry.register(sourceType, feedIndex, ViewBounds.fromView(view), object : Scheduler {
            override fun schedule(position: Int, runnable: Runnable) {
                val recyclerView = (callerContext!!.mFragment as RecyclerFragment<*>).recyclerView
                val adapterWrapper = (callerContext!!.mFragment as RecyclerFragment<*>).adapterWrapper
                TransitionHelper.scrollToPosition(sourceType, recyclerView, adapterWrapper.headerCount, titleBarOffset, runnable)
            }
        })
        TransitionRegistry.updatePosition(sourceType, feedPosition)
        val intent = ModuleManager.getModule(DetailIntentFactory::class.java).createDetailIntent(photoParams)
        // SINGLE_TOP with CLEAR_TOP brings an existing detail activity in the task back by closing
        // the activities above it, instead of stacking a new one. All four animation extras are
        // set to 0.
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("start_enter_page_animation", 0)
        intent.putExtra("start_exit_page_animation", 0)
        intent.putExtra("finish_exit_page_animation", 0)
        intent.putExtra("finish_enter_page_animation", 0)
        activity.startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedState) {
        // Acts only on a FeedState for the bound model that reports it not visible. It then opens
        // the detail page with the exp tag.
        if (model != null && model == event.feed) {
            if (!event.visible) {
                openDetailPage(model!!, getView(), true)
            }
        }
    }
}
