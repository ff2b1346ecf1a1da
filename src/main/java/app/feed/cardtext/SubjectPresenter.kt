/*
 * Fills a card's subject text with either a compact opinion count or a time-ago string, and hides
 * the subject on ad and operational cards. Binding settles visibility first, then picks the text
 * by subjectMode. Hiding is posted to the main handler and checks the current model again when it
 * runs.
 */
package app.feed.cardtext

import android.view.View
import android.widget.TextView
import app.common.ui.MainHandler
import app.feed.article.hasAdOrOperational
import app.feed.article.isAd
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.media.util.TimeFormatter
import app.util2.NumberFormatUtil
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView

// Mode 2 shows the larger opinion count, any other mode the photo's timestamp.
class SubjectPresenter(private val subjectMode: Int) : ItemPresenter<Feed>() {
    private val subjectView by bindView<TextView>(R.id.subject)

    override fun onBind2(feed: Feed, holderContext: ItemViewHolder.HolderContext) {
        super.onBind2(feed, holderContext)
        // Visibility is decided before the text is set, and the posted hide can land after this
        // bind returns.
        refreshSubjectVisibility()

        if (subjectMode == 2) {
            bindOpinionCount()
        } else if (subjectMode == 3) {
            bindTimestamp()
        } else {
            bindTimestamp()
        }
    }

    fun refreshSubjectVisibility() {
        val feed = model ?: return

        if (feed.hasOperational() || feed.isAd()) {
            val photo = feed.mPhoto
            // A null photo counts as not full-span, so the hide is posted with no delay.
            val isFullSpan = photo != null && photo.mFullSpan
            // Ad and operational cards hide the subject; full-span cards wait before hiding it
            MainHandler.postDelayed(if (isFullSpan) 2000L else 0L) {
                if (model.hasAdOrOperational()) {
                    subjectView.visibility = View.INVISIBLE
                }
            }
        } else {
            // Plain cards show the subject at once, restoring views hidden by an earlier bind.
            subjectView.visibility = View.VISIBLE
        }
    }

    /**
     * With both counts present, the larger one is shown and ties go to positive. For example,
     * positive 1200 and negative 300 formats 1200. If only one count exists it is shown, and with
     * neither the previous text stays.
     */
    fun bindOpinionCount() {
        val feed = model
        val photo = feed!!.mPhoto
        if (photo != null) {
            val photoCount = photo.photoCount
            val positiveCount = photoCount.positive
            val negativeCount = photoCount.negative
            if (positiveCount != null && negativeCount != null) {
                if (positiveCount!!.count < negativeCount!!.count) {
                    subjectView.text = NumberFormatUtil.formatCompactCount(negativeCount!!.count.toLong())
                } else {
                    subjectView.text = NumberFormatUtil.formatCompactCount(positiveCount!!.count.toLong())
                }
            } else if (positiveCount != null) {
                subjectView.text = NumberFormatUtil.formatCompactCount(positiveCount!!.count.toLong())
            } else if (negativeCount != null) {
                subjectView.text = NumberFormatUtil.formatCompactCount(negativeCount!!.count.toLong())
            }
        }
    }

    fun bindTimestamp() {
        val feed = model
        val photo = feed!!.mPhoto
        // A timestamp of zero or less is treated as unset and leaves the previous text in place.
        if (photo != null && photo.mTimestamp > 0) {
            subjectView.text = TimeFormatter.formatTimeAgo(photo.mTimestamp)
        }
    }
}
