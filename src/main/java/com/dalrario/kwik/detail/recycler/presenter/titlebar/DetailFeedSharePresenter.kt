/*
 * Puts a share icon in the title bar and shares the bound feed when it is clicked through the
 * global click filter. A share needs both the caller context and the model. It posts a visibility
 * event on the default bus, logs the share, and starts the current view holder's player when the
 * feed's state flag is on. Last, it opens the share flow from the context's activity.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar

import android.widget.ImageView
import app.config.DrawableBuilder
import app.common.ui.ViewClickUtils
import com.dalrario.kwik.detail.DetailFeed
import app.detail.photo.PhotoDetailListFragment
import com.dalrario.kwik.detail.R
import app.logging.EventLogger
import detail.presenter.DetailPresenterBase
import detail.presenter.DetailContext as DetailRecyclerContext
import app.feed.model.VisibilityState
import feed.player.FeedPlayer
import app.share.platform3.ShareLauncher
import org.greenrobot.eventbus.EventBus

open class DetailFeedSharePresenter : DetailPresenterBase() {
    /**
     * Resolved lazily, so the view is looked up on first use rather than at construction.
     */
    private val mShareView: ImageView by lazy {
        getView2<ImageView>()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        mShareView.setImageDrawable(DrawableBuilder.icon(R.drawable.ic_share_white_24).build())
    }

    private fun share() {
        val context = context3
        val feed = model
        // A click with no context or no model does nothing.
        if (context == null || feed == null) return
        EventBus.getDefault().post(VisibilityState(true))
        EventLogger.logShare()
        startFeedPlayer()
        ShareLauncher.shareFeed(context.activity, feed.feed)
    }

    override fun onBind2(model: DetailFeed, callerContext: DetailRecyclerContext) {
        super.onBind2(model, callerContext)

        // The listener is set again on every bind; share() reads model when clicked, so it acts on
        // the latest bound feed.
        ViewClickUtils.setOnGlobalFilterClickListener(mShareView) { share()}
    }

    private fun startFeedPlayer() {
        // These !! rely on share() having returned early when either value was null.
        val feed = model!!
        // Feeds with the state flag off skip the player entirely.
        if (!feed.isFeedStateOn) return
        val context = context3!!
        val fragment = context.model2
        // The cast throws if the hosting fragment is not a PhotoDetailListFragment.
        val viewHolder = (fragment as PhotoDetailListFragment).currentViewHolder
        // With no current view holder there is nothing to start.
        if (viewHolder != null) {
            (viewHolder.context as DetailRecyclerContext).pageState.let {
                // The page state is started only when it is a FeedPlayer.
                if (it is FeedPlayer) {
                    it.start()
                }
            }
        }
    }
}
