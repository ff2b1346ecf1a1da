/*
 * Shows a feed card's attitude icon over a rounded, translucent backdrop. On each bind, both views
 * are looked up and the backdrop is styled. For page type 16 the icon is then removed. Otherwise
 * refreshIcons sets visibility, and an image URL is loaded, preferring a white-mode URL in white
 * special mode. On ad and operational cards the views are hidden by a posted task, which checks
 * the current model again when it runs.
 */
package app.feed.cardtext

import android.view.View
import app.common.ui.DensityUtils
import app.common.ui.MainHandler
import app.config.DrawableBuilder
import app.feed.article.hasAdOrOperational
import app.feed.article.isAd
import app.feed.tag.base.TagFeedPresenter
import app.core.presenter.Presenter2
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Feed

class AttitudePresenter(private val pageType: Int) : Presenter2<Feed, TagFeedPresenter>() {
    private lateinit var attitudeIconView: KwaiImageView
    private var attitudeBgView: KwaiImageView? = null
    override fun onBind2(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind2(feed, callerContext)
        // Views are looked up on every bind. The backdrop may be absent from the layout, so it is
        // nullable and each use is null-safe.
        attitudeIconView = findViewById(R.id.user_attitude) as KwaiImageView
        attitudeBgView = findViewById(R.id.user_attitude_bg) as KwaiImageView?
        attitudeBgView?.background = DrawableBuilder.fromColorRes(
                R.color.color_000000_alpha_32,
                DensityUtils.dpToPx(40f)).build()
        // Page type 16 removes the icon from layout (GONE), while the backdrop keeps its styling
        // and visibility.
        if (pageType == 16) {
            attitudeIconView.visibility = View.GONE
        } else {
            refreshIcons()
            if (SkinManager.isWhiteSpecialMode) {
                bindWhiteModeIcon()
            } else {
                bindOpinionIcon()
            }
        }
    }

    fun refreshIcons() {
        val feed = model ?: return
        // Plain cards show both views at once, so views hidden by an earlier bind become visible
        // again.
        if (!feed.hasOperational() && !feed.isAd()) {
            attitudeIconView.visibility = View.VISIBLE
            attitudeBgView?.visibility = View.VISIBLE
            return
        }
        // Full-span cards wait 2000 ms; others post with 0 ms, so hiding happens on a later
        // main-loop turn.
        val isFullSpan = feed.mPhoto != null && feed.mPhoto!!.mFullSpan
        // Ad and operational cards hide the icon; full-span cards wait before hiding it
        MainHandler.postDelayed(if (isFullSpan) 2000L else 0L,
                Runnable { if (model.hasAdOrOperational()) hideIcons() })
    }

    /**
     * INVISIBLE keeps the views' space in the layout, unlike the GONE used for page type 16.
     */
    fun hideIcons() {
        attitudeIconView.visibility = View.INVISIBLE
        attitudeBgView?.visibility = View.INVISIBLE
    }

    /**
     * With both counts present, this shows the first static URL of the higher count, and ties go
     * to positive. For example, positive 5 and negative 9 shows the negative icon, while 7 and 7
     * shows the positive one. With only a negative count, no image is set.
     */
    fun bindOpinionIcon() {
        val feed = model ?: return
        val photo = feed.mPhoto ?: return
        val photoCount = photo.photoCount
        val positiveCount = photoCount.positive
        val negativeCount = photoCount.negative
        if (positiveCount != null && negativeCount != null) {
            if (positiveCount!!.count < negativeCount!!.count) {
                attitudeIconView.setImageUrl(negativeCount!!.staticUrls[0])
            } else {
                attitudeIconView.setImageUrl(positiveCount!!.staticUrls[0])
            }
        } else {
            positiveCount?.let { attitudeIconView.setImageUrl(it!!.staticUrls[0]) }
        }
    }

    /**
     * Falls back to bindOpinionIcon when the positive count has no non-empty first white-mode URL,
     * so the negative icon can still appear.
     */
    fun bindWhiteModeIcon() {
        val feed: Feed? = model
        val positiveCount = feed
                ?.mPhoto
                ?.photoCount
                ?.positive
        val whiteModeUrl = positiveCount?.whiteModeStaticUrls?.getOrNull(0)
        if (whiteModeUrl.isNullOrEmpty()) {
            bindOpinionIcon()
            return
        }
        attitudeIconView.setImageUrl(whiteModeUrl)
    }

}
