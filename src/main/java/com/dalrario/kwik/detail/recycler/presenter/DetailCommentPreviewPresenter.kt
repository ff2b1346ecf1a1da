/*
 * Drives the comment preview in the detail bottom layout from vertical page changes. On a bind
 * where isModelBound is false, it registers one PageRecyclerView listener. When the recycler
 * arrives at the page equal to callerContext.position2, the preview gets the model's feed and the
 * host activity's comment. When it leaves that page, the preview is stopped.
 */
package com.dalrario.kwik.detail.recycler.presenter

import app.util2.asActivity
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.PhotoDetailActivity
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.widget.PageRecyclerView
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

class DetailCommentPreviewPresenter : DetailPresenterBase() {
    private val bottomLayout by lazy { findViewById<DetailBottomLayout>(R.id.detail_bottom_container) }

    override fun onBind(detailFeed: DetailFeed, callerContext: DetailContext) {
        super.onBind(detailFeed, callerContext)

        if (isModelBound) {
            return
        }

        val commentPreview = bottomLayout.commentPreview

        callerContext.recyclerView.addOnPageChangeListener(object : PageRecyclerView.OnPageChangeListener {
            override fun onPageChanged(recyclerView: PageRecyclerView?, toPage: Int, fromPage: Int) {
                if (toPage == fromPage) {
                    return
                }

                val currentPage = callerContext.position2
                if (currentPage == toPage) {
                    // The comment is null when the view context's activity is not a
                    // PhotoDetailActivity, and the preview then receives that null.
                    val comment = (viewContext.asActivity() as? PhotoDetailActivity)?.comment
                    commentPreview.onComment(model!!.feed, comment)
                }

                if (currentPage == fromPage) {
                    commentPreview.stop()
                }
            }
        })
    }
}
