/*
 * Drives the expandable tag or link button in the detail bottom bar. onBind shows the button only
 * for feeds that pass isNormalTypeBottomTag and picks its icon and expanded background from the
 * feed type. After the detail loads, a loadingState observer shows the button when the value is
 * true, attaching a GoodsBannerPresenter child on the first such call, and collapses it when the
 * value is false. A click dispatches by feed type: type 1 launches the operational action, type 2
 * the ad action, and type 3 the user link with source details.
 */
package com.dalrario.kwik.detail.bottom.presenter.tag

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.action.launch.ActionLauncher
import detail.analytics.OperationalTracker
import detail.bottom.BottomPresenterBase
import app.detail.goods.GoodsBannerPresenter
import detail.feedtype.isNormalTypeBottomTag
import detail.feedtype.isNotSpecialType
import app.base.main.feed.util.FeedUtils
import app.action.util.getActionUrl
import app.feed.article.getAd
import app.feed.article.getFeedType
import app.feed.article.getPhotoId
import app.feed.article.getUserLink
import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.widget.bottom.DetailBottomExpandButton
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.common.Action
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindSelfView

class BottomExpendableTagPresenter : BottomPresenterBase() {

    /**
     * The holder stays null until the first true loadingState value, and because it is never
     * cleared, the banner child is attached at most once per presenter.
     */
    private var bannerHolder: Presenter2<Feed, DetailBottomLayout>? = null
    private val mBannerButton: DetailBottomExpandButton by bindSelfView()

    override fun onCreate() {
        super.onCreate()
        ViewClickUtils.setOnFilterClickListener(mBannerButton) {
            val feed = model ?: return@setOnFilterClickListener
            dispatchTagAction(feed)
        }
    }

    override fun onBind(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind(model, callerContext)
        if (model.isNormalTypeBottomTag()) {
            mBannerButton.visibility = View.VISIBLE
            bindTagStyle(model)
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the other bottom
            // items do not shift.
            mBannerButton.visibility = View.INVISIBLE
        }
    }

    override fun onDetailLoaded() {
        super.onDetailLoaded()
        // The observer is tied to the view context's lifecycle, which requires that context to be
        // a LifecycleOwner.
        viewModel?.loadingState?.observe(viewContext as LifecycleOwner, Observer<Boolean> { expand ->
            val feedData = viewModel?.feedLiveData ?: return@Observer
            val feed = feedData.value ?: return@Observer
            // The type check uses the latest feedLiveData value, not the bound model, so a feed
            // updated after binding is judged again here.
            if (!feed.isNormalTypeBottomTag()) {
                return@Observer
            }

            if (expand) {
                mBannerButton.show()
                if (bannerHolder == null) {
                    // The banner presenter is inserted at child position 0.
                    bannerHolder = GoodsBannerPresenter().also { addChild(0, it) }
                }
            } else {
                mBannerButton.collapse()
            }
        })
    }

    private fun reportAction(action: Action?) {
        // A null action ends the call, so nothing is launched.
        action ?: return
        ActionLauncher.launch(action)
    }

    private fun dispatchTagAction(feed: Feed) {
        // Type 1 reads the operational data from the presenter's model, not the feed argument. Any
        // type other than 1, 2 or 3 neither tracks nor launches.
        when (feed.getFeedType()) {
            1 -> {
                OperationalTracker.trackOperationSiteViewAll()
                reportAction(FeedUtils.getOperational(model)?.action)
            }
            2 -> {
                OperationalTracker.trackOperationSiteViewAll()
                reportAction(feed.getAd()?.action)
            }
            3 -> {
                OperationalTracker.trackDetailLink(feed.getUserLink())
                val args = Bundle()
                // The link's action appears twice: its URL goes into the bundle as "url", and the
                // action itself is launched with source tag "DETAIL_LINK" and these extras.
                args.putString("url", getActionUrl(feed.getUserLink()?.action))
                args.putString("source_page", "detail")
                args.putString("source_user_id", Me.getInstance().userId)
                args.putString("source_photo_id", feed.getPhotoId())
                ActionLauncher.launchWithSource(feed.getUserLink()?.action, "DETAIL_LINK", args)
            }
            else -> {
            }
        }
    }

    private fun bindTagStyle(feed: Feed) {
        when (feed.getFeedType()) {
            // Types 1 and 2 share the tag icon and type 3 gets the link icon. Any other type
            // leaves the button's previous icon in place.
            1 -> mBannerButton.setIcon(R.drawable.ic_dt_tag, false)
            2 -> mBannerButton.setIcon(R.drawable.ic_dt_tag, false)
            3 -> mBannerButton.setIcon(R.drawable.ic_dt_link, false)
            else -> {
            }
        }

        // The expanded background uses a purple-named color for feeds that pass isNotSpecialType
        // and a light-grey-named color for the rest.
        if (isNotSpecialType(feed)) {
            mBannerButton.setExpendBackgroundColor(ResourceUtils.getColor(R.color.color_7547ff))
        } else {
            mBannerButton.setExpendBackgroundColor(ResourceUtils.getColor(R.color.color_e5f8f8f8))
        }
    }
}
