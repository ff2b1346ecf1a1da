/*
 * Shows a long-press action popup for one detail feed and runs the chosen action. A
 * DetailFeedEvent for this model's photo locks scrolling, inflates a full-window overlay and fills
 * its list with rows. The rows depend on download, like, span and ownership state. Tapping the
 * overlay or any row calls dismissPopList. The dislike path can start from the menu or from a
 * FeedRef event. It removes the feed from the list and sends negative feedback to the server.
 */
package com.dalrario.kwik.detail.recycler.presenter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener
import app.config.DrawableBuilder
import app.detail.feed.nav.DetailFeedHelper
import app.errorhandling.ErrorLogConsumer
import app.feed.action.FeedReporter
import app.feed.article.isDownloaded
import app.feed.model.FeedRef
import app.feed.model.FeedDislikedEvent
import app.feed.model.VisibilityState
import app.base.main.feed.util.FeedUtils
import app.logging.EventLogger
import app.model.response.NoopResponse
import app.net.retrofit.NetworkServices
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.tab.AppContext
import app.user.util.isMe
import app.util2.ViewUtils
import app.video.download.VideoDownloadTask
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.util.ToastUtil
import detail.interaction.DetailFeedEvent
import detail.filter.hasPhoto
import detail.presenter.DetailPresenterBase
import favorite.model.CollectParams
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.refresh.RefreshRecyclerFragment

class DetailLongClickPresenter : DetailPresenterBase() {
    companion object {
        private val POP_LIST_MARGIN = DensityUtils.dpToPx(20f)
    }

    /**
     * popListView is the overlay added to the window, and popListLayout is the list inside it that
     * addItem appends to. dismissPopList detaches the overlay but keeps both references.
     */
    private var popListView: View? = null
    private var popListLayout: LinearLayout? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // Registration here pairs with unregister in onDestroy, so events arrive only between
        // attach and destroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds one row with a rounded dark background, white text and a white-tinted leading icon. A
     * click runs the action and then dismisses the popup. Nothing is added while no popup list
     * exists.
     */
    private fun addItem(iconRes: Int, textRes: Int, action: () -> Unit) {
        val parent = popListLayout ?: return
        val view = ViewUtils.inflate(parent, R.layout.layout_detail_long_click_pop_list_item) as TextView
        view.background = DrawableBuilder.roundRect(R.color.color_222222, ResourceUtils.getDimensionPixelSize(R.dimen.rect_background_radius)).build()
        view.setTextColor(DrawableBuilder.colorState(R.color.color_ffffff).build())
        val icon = DrawableBuilder.tintedIcon(iconRes, R.color.color_ffffff).build()
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)

        view.setText(textRes)
        view.setOnFilterClickListener {
            action()
            dismissPopList()
        }

        // 添加分隔线
        if (parent.childCount > 0) {
            // A divider goes before every row except the first, so three rows give row, divider,
            // row, divider, row.
            val divider = View(parent.context)
            // -1 is MATCH_PARENT, so the divider spans the list width minus 20dp on each side.
            val lp = LinearLayout.LayoutParams(-1, ResourceUtils.getDimensionPixelSize(R.dimen.kwai_dimen_1dp))
            lp.marginStart = POP_LIST_MARGIN
            lp.marginEnd = POP_LIST_MARGIN
            divider.layoutParams = lp
            divider.setBackgroundColor(ResourceUtils.getColor(R.color.color_383831))
            parent.addView(divider)
        }

        parent.addView(view)
    }

    /**
     * Null feeds and full-span photos are skipped. When an activity exists, the feed is removed
     * locally by photo id before the feedback request, so the list changes without waiting for the
     * server.
     */
    @SuppressLint("CheckResult")
    fun dislikeFeed(feed: DetailFeed?) {
        if (feed == null) {
            return
        }

        if (feed.feed?.mPhoto?.mFullSpan == true) {
            return
        }

        if (context?.activity != null) {
            DetailFeedHelper.removeFeedById(feed.feed.mPhoto?.mId, context?.getModel<RefreshRecyclerFragment<*>>())
            sendNegativeFeedback(feed.feed)
        }
    }

    @SuppressLint("CheckResult")
    fun sendNegativeFeedback(feed: Feed?) {
        if (feed == null) {
            return
        }
        // Success goes to DislikeConsumer, observed on RxSchedulers.AppSchedulers, and errors go
        // to ErrorLogConsumer.
        NetworkServices.getApiService().feedbackNegative(feed.mPhoto?.mId, FeedUtils.getPassBackId(feed), FeedUtils.getExpTag(feed))
                .map(ResponseMapper())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(DislikeConsumer(feed), ErrorLogConsumer())
    }

    /**
     * The removal is skipped when there is no overlay or it has no parent, so a repeat call only
     * reapplies the scroll flags.
     */
    fun dismissPopList() {
        (popListView?.parent as ViewGroup?)?.removeView(popListView)

        val left = context
        if (left != null) {
            left.recyclerView.setScrollEnabled(true)
            // Closing the popup restores scrolling. The ViewPager scrolls again only when
            // hasPhoto(model) is true.
            left.viewPager.setScrollable(hasPhoto(model))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DetailFeedEvent) {
        // Each attached instance of this presenter gets every DetailFeedEvent, so only the one
        // whose model matches the photo id opens a popup.
        if (event.detailFeed.photoId != model?.photoId) {
            return
        }

        EventBus.getDefault().post(VisibilityState(true))

        val left = context
        if (left != null) {
            left.recyclerView.setScrollEnabled(false)
            left.viewPager.setScrollable(false)
        }

        EventLogger.hideLongPressPop()

        // A new overlay is inflated for each event. Taps that land outside the rows reach the
        // overlay's own listener and dismiss the popup.
        ViewUtils.inflate<View>(context?.activity, R.layout.layout_detail_long_click_pop_list).also {
            it.setOnClickListener {
                dismissPopList()
            }

            val view: LinearLayout = it.findViewById(R.id.pop_list_container)!!
            view.background = DrawableBuilder.roundRect(R.color.color_222222, ResourceUtils.getDimensionPixelSize(R.dimen.rect_background_radius)).build()
            popListLayout = view
            popListView = it
        }

        // The save task is skipped if the feed or the context is null when the row is tapped.
        if (model?.isFeedStateOn == true && model?.feed.isDownloaded()) {
            addItem(R.drawable.ic_share_download, R.string.save_video) {
                EventLogger.logSavePop()
                model?.feed?.let {
                    context?.let { left ->
                        VideoDownloadTask(left.activity, it).startDownloadWithPermission()
                    }
                }
            }
        }

        // Only one favourite row appears, chosen by isLiked. It posts CollectParams with the
        // source tag LONG_PRESS on the context's bus: true adds and false removes.
        if (model?.isLiked == true) {
            addItem(R.drawable.ic_ha_liked_24, R.string.cancel_fav) {
                EventLogger.logUnfavoritePop()
                model?.photoId?.let {
                    context?.eventBus?.post(CollectParams(it, false, "LONG_PRESS"))
                }
                EventBus.getDefault().post(VisibilityState(false))
            }
        } else {
            addItem(R.drawable.ic_ha_like_24, R.string.add_to_fav) {
                EventLogger.logFavoritePop()
                model?.photoId?.let {
                    context?.eventBus?.post(CollectParams(it, true, "LONG_PRESS"))
                }
                EventBus.getDefault().post(VisibilityState(false))
            }
        }

        // mFullSpan must be exactly false, so a null photo or a null flag hides the row.
        // dataSource.startIndex must also equal 8.
        if (model?.feed?.mPhoto?.mFullSpan == false) {
            if (context?.dataSource?.startIndex == 8) {
                addItem(R.drawable.ic_dislike, R.string.dislike_tips_text) {
                    EventLogger.logNotInterestPop()
                    dislikeFeed(event.detailFeed)
                }
            }
        }

        // The report row is hidden when isMe matches the model's user.
        if (!Me.getInstance().isMe(model?.user)) {
            addItem(R.drawable.ic_triangle_wt, R.string.report) {
                EventLogger.logReportPop()
                FeedReporter.reportFeed(model?.photoId)
            }
        }

        // The overlay is attached after all rows are added, and it fills the window. Nothing is
        // shown when there is no activity or window.
        context?.activity?.window?.addContentView(popListView, ViewGroup.LayoutParams(-1, -1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedRef) {
        // A FeedRef for this photo runs the same dislike path as the menu row, without opening the
        // popup.
        if (event.feedId != model?.photoId) {
            return
        }
        dislikeFeed(model)
    }

    /**
     * On success, this posts FeedDislikedEvent with the photo id and shows a confirmation toast.
     */
    private class DislikeConsumer(private val baseFeed: Feed) : Consumer<NoopResponse> {

        override fun accept(baseResponse: NoopResponse) {
            EventBus.getDefault().post(FeedDislikedEvent(baseFeed.mPhoto?.mId))
            ToastUtil.normal(AppContext.get().getString(com.dalrario.kwik.R.string.dislike_feed_success))
        }
    }
}
