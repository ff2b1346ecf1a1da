/*
 * Keeps the detail page's bottom container in step with page changes. Every bind rebinds the
 * bottom layout to the feed and event bus. A bind where isModelBound is false also adds a
 * ViewPager listener and a PageRecyclerView listener, and both share the layout's StayTimeManager.
 * When the recycler leaves the page equal to callerContext.position2, the view model is reset and
 * the timer is stopped and reset. When it reaches that page, the timer starts and the user link
 * may be logged.
 */
package com.dalrario.kwik.detail.recycler.presenter

import androidx.viewpager.widget.ViewPager
import app.feed.article.getFeedType
import app.feed.article.getUserLink
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.widget.PageRecyclerView
import detail.analytics.OperationalTracker
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import detail.presenter.PlayerUrlPresenter
import detail.viewmodel.StayTimeManager

class DetailBottomPresenter : DetailPresenterBase() {

    private val bottomLayout by lazy { findChildView<DetailBottomLayout>(R.id.detail_bottom_container) }


    init {
        addChild(0, DetailCommentPreviewPresenter())
        addChild(0, PlayerUrlPresenter())
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomLayout.release()
    }

    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)

        // This runs before the isModelBound check, so the layout always follows the latest feed,
        // even on a rebind.
        bottomLayout.bind(model.feed, callerContext.eventBus)

        // Once isModelBound is true the method stops here, so the listeners below are not
        // registered a second time.
        if (isModelBound) {
            return
        }

        val stayTimeManager = bottomLayout.stayTimeEventManager
        callerContext.viewPager.addOnPageChangeListener(StayTimePageListener(callerContext, stayTimeManager))

        callerContext.recyclerView.addOnPageChangeListener(object : PageRecyclerView.OnPageChangeListener {
            override fun onPageChanged(recyclerView: PageRecyclerView?, toPage: Int, fromPage: Int) {
                // A change to the same page is ignored, which leaves the timer and view model
                // untouched.
                if (toPage == fromPage) {
                    return
                }

                val currentPage = callerContext.position2

                // toPage and fromPage differ here, so at most one of the two branches below runs
                // for this page.
                if (currentPage == fromPage) {
                    bottomLayout.viewModel.resetStates()
                    stayTimeManager.stop()
                    stayTimeManager.reset()
                }

                if (currentPage == toPage) {
                    stayTimeManager.start()

                    // The model is read when the change fires, not at bind time, so the feed from
                    // the latest bind is used.
                    val feed = this@DetailBottomPresenter.model?.feed
                    // The link is logged only for user-link feeds (feed type 3).
                    if (feed != null && feed.getFeedType() == 3) {
                        OperationalTracker.logDetailLink(feed.getUserLink())
                    }
                }
            }
        })
    }

    /**
     * The listener acts only while callerContext reports the current page. Selecting the first
     * page starts the timer, and any other selection stops it.
     */
    private class StayTimePageListener(private val callerContext: DetailContext, private val stayTimeManager: StayTimeManager) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            if (!callerContext.isCurrentPage) {
                return
            }

            if (callerContext.isFirstPage) {
                stayTimeManager.start()
            } else {
                stayTimeManager.stop()
            }
        }
    }
}
