/*
 * Logs comment events through LogManager: two fixed task event names for opening the input and
 * opening my review, and a send event that carries a status and a type.
 */
package comment.stats

import android.os.Bundle
import app.debug.params.ExposureParams
import app.evmero.log.LogManager

object CommentStatsTracker {

    /**
     * 上报通过点击输入框触发评论
     */
    fun reportCommentInput() {
        LogManager.getInstance().addTaskEventName("COMMENT_INPUT")
    }

    fun reportMyReview() {
        LogManager.getInstance().addTaskEventName("COMMENT_MY_REVIEW")
    }

    fun reportCommentSend(sessionId: String, type: Int, state: Int) {
        // States 1, 7 and 8 map to start, success and fail; any other state stays "unknown", so
        // state 5 logs "unknown" with position 5.
        var status = "unknown"
        when (state) {
            1 -> {
                status = "start"
            }
            7 -> {
                status = "success"
            }
            8 -> {
                status = "fail"
            }
        }
        val extra = Bundle().apply {
            putString("status", status)
            putInt("type", type)
        }
        // The fixed key goes in through setSessionId, and the caller's sessionId goes in through
        // setEventType.
        val param = ExposureParams.defaultBuilder().apply {
            setSessionId("COMMENT_SEND")
            setPosition(state)
            setEventType(sessionId)
            setExtras(extra)
        }.build()
        LogManager.getInstance().addTaskEventLegacy(param)
    }
}
