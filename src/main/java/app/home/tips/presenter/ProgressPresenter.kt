/*
 * Adapts the player progress presenter to tag feed items, taking the player from the caller
 * context. While isModelBound is still false, a bind installs a progress drawable with a
 * transparent track and translucent white progress, then hides the bar. canShowProgress always
 * answers false. showProgress always delegates to the base class, because isLoadAllowed is fixed
 * at true.
 */
package app.home.tips.presenter

import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed

import app.feed.tag.base.TagFeedPresenter
import g.m.d.player.VideoPlayer
import app.media.player.view.ProgressPresenter as PlayerProgressPresenter
import app.drawable2.DrawableUtils

class ProgressPresenter : PlayerProgressPresenter<Feed, TagFeedPresenter>() {
    override fun getPlayer(): VideoPlayer {
        return callerContext!!.mPlayer
    }

    override fun showProgress() {
        if (isLoadAllowed) {
            super.showProgress()
        }
    }

    public override fun onBind2(feed: Feed, callerContext: TagFeedPresenter) {
        super.onBind2(feed, callerContext)
        if (!isModelBound) {
            progressBar.progressDrawable = DrawableUtils.createDrawable(
                R.color.color_transparent,
                R.color.color_ffffff_alpha_82
            )
            hideProgress()
        }
    }

    override fun canShowProgress(): Boolean {
        return false
    }

    val isLoadAllowed: Boolean
        get() = true
}
