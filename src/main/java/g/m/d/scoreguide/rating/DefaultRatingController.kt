/*
 * Decides whether to show the rating dialog based on preferences and remote config. When it shows
 * the dialog, it records the show count and time and logs the guide event.
 */
package g.m.d.scoreguide.rating

import app.core.ModelPreferenceHelper
import app.core.RatingPreferenceHelper
import app.main.core.base.KwaiApp
import app.config2.TestConfig
import app.rating.RatingDialogFragment
import app.rating.ScoreGuide
import app.util2.DialogUtils

/**
 * 默认评分弹窗控制类
 */
object DefaultRatingController : RatingController {

    override fun show(time: Long) {
        // show runs the checks itself, so callers may call it directly without checking first.
        if (!canShow(time)) return

        // 显示弹窗
        DialogUtils.showDialog(KwaiApp.getCurrentFragmentActivity(), RatingDialogFragment())

        // 更新状态
        RatingPreferenceHelper.setShowTimes(RatingPreferenceHelper.getShowTimes() + 1)
        RatingPreferenceHelper.setLastShowRatingDialogTime(time)

        // 日志上报
        ScoreGuide.showGuide()
    }

    override fun canShow(time: Long): Boolean {
        // The test switch bypasses every later check.
        if (TestConfig.isRatingDialog()) {
            return true
        }
        if (RatingPreferenceHelper.hasDoneRating()) {
            return false
        }
        val showTimes = RatingPreferenceHelper.getShowTimes()
        // Each show adds one to the count, so the dialog appears at most five times in total.
        if (showTimes >= 5) {
            return false
        }
        val ratingDialogConfig = ModelPreferenceHelper.getRatingDialog()
        if (ratingDialogConfig != null && !ratingDialogConfig.canShowRatingDialog) {
            return false
        }
        val lastTime = RatingPreferenceHelper.getLastShowRatingDialogTime()
        // 距上次展示的天数未达到配置的间隔时不弹
        val day: Long = (time - lastTime) / (24 * 60 * 60 * 1000L)
        return ratingDialogConfig == null || day >= ratingDialogConfig.intervalDays
    }

}
