/*
 * Wraps a RatingController so the rating popup is held back while the current activity is a photo
 * detail page, and can be shown later through showIfAllowed.
 */
package app.rating

import app.activity.check.ActivityChecks
import app.main.core.base.KwaiApp
import g.m.d.scoreguide.rating.DefaultRatingController
import g.m.d.scoreguide.rating.RatingController

/**
 * 当前页面满足条件时推迟展示评分弹窗
 */
class ThrottledRatingController(private val mController: RatingController) : RatingController {

    companion object {
        /**
         * 实例
         */
        @JvmStatic
        val instance: ThrottledRatingController =
            ThrottledRatingController(DefaultRatingController)
    }

    /**
     * Set by show when it held the popup back; canShow requires it.
     */
    private var deferred = false

    override fun show(time: Long) {
        if (ActivityChecks.isPhotoDetail(KwaiApp.getCurrentActivity())) {
            deferred = true
        } else {
            mController.show(time)
        }
    }

    /**
     * True only after a deferred show, and only when the wrapped controller also allows showing.
     */
    override fun canShow(time: Long): Boolean {
        return mController.canShow(time) && deferred
    }

    /**
     * 有可能延时显示
     */
    fun showIfAllowed(time: Long) {
        // With the default controller, show repeats canShow before it displays anything.
        if (canShow(time)) {
            mController.show(time)
        }
    }
}
