/*
 * Logs the rating guide popup: a show event when it appears, and an affirm event carrying the
 * chosen score in a Bundle.
 */
package app.rating

import android.os.Bundle
import app.evmero.log.LogManager

/**
 * 差评反馈引导弹窗日志
 */
object ScoreGuide {

    /**
     * 展示间接评论引导弹窗
     */
    fun showGuide() {
        LogManager.getInstance().addShowEventName("APP_SCORE_GUIDE_POP")
    }

    /**
     * 确认间接评论引导弹窗
     *
     * @param score 评分
     */
    fun showAffirmation(score: Int) {
        LogManager.getInstance().addTaskEventWithBundle("APP_SCORE_GUIDE_POP_AFFIRM", Bundle().apply {
            putInt("score", score)
        })
    }
}
