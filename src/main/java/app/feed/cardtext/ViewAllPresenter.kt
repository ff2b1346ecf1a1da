/*
 * Shows a "view all" link on feed cards that carry ad or operational content. Clicking it logs the
 * click and then launches the matching action. onViewAttached looks up the lateinit child views,
 * so it must run before onBind. onBind posts the real binding, with a delay of 2000 ms for
 * full-span cards and 0 otherwise.
 */
package app.feed.cardtext

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.action.launch.ActionLauncher
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.article.getAd
import app.feed.article.hasAdOrOperational
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.common.Action

class ViewAllPresenter: ItemPresenter<Feed>() {

    private lateinit var viewAllLayout: View
    private lateinit var viewAll: TextView
    private lateinit var viewAllClick: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        viewAllLayout = findChildView(R.id.view_all_layout)
        viewAll = findChildView(R.id.view_all)
        viewAllClick = findChildView(R.id.view_all_click)
    }

    private fun reportViewAllAction(feed: Feed){
        HomePageLogger.logPhotoClickFeed(feed, getPosition(), false)
        var action: Action? = null
        // The ad action is used whenever an ad exists, even if it has no action. The operational
        // action is used only without an ad, and the action passed to launch may be null.
        if(feed.mPhoto?.ad != null) {
            action = feed.getAd()?.action
        } else {
            action = feed.mPhoto?.operational?.action
        }
        ActionLauncher.launch(action)
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(feed: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(feed, callerContext)
        if(!model.hasAdOrOperational()) {
            viewAllLayout.visibility = View.GONE
            return
        }
        MainHandler.postDelayed(if( model?.mPhoto?.mFullSpan == true) 2000 else 0, Runnable {
            // The model is read again when the post runs, because the holder may have been rebound
            // during the delay. With no model, nothing is changed.
            val currentFeed = model ?: return@Runnable
            if(!currentFeed.hasAdOrOperational()) {
                viewAllLayout.visibility = View.GONE
                return@Runnable
            }
            viewAllLayout.setOnClickListener { reportViewAllAction(currentFeed) }
            viewAllClick.text = " >"
            // The label is the ad name if it is non-empty, then the operational name, then the
            // view_all string resource.
            val name: String? = if(!currentFeed.mPhoto?.ad?.name.isNullOrEmpty()) {
                currentFeed.mPhoto?.ad?.name
            } else {
                if(currentFeed.mPhoto?.operational?.name.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.view_all)
                } else {
                    currentFeed.mPhoto?.operational?.name
                }
            }
            viewAll.text = name
            // Full-span cards get a rounded background with a 200 dp corner radius. Other cards
            // clear it, so a reused view does not keep a background from an earlier bind.
            if(currentFeed.mPhoto?.mFullSpan == true) {
                viewAllLayout.background = DrawableBuilder.roundRect(ResourceUtils.getColor(R.color.color_7547ff), DensityUtils.dpToPx(200.0f)).build()
            } else {
                viewAllLayout.background = null
            }
            viewAllLayout.visibility = View.VISIBLE
        })
    }
}
