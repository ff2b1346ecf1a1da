/*
 * Reports an elapsed stay time, together with feed and user identifiers, as a legacy exposure
 * event whose extras are a JSON string.
 */
package app.settings.report

import app.feed.article.getExpTag
import app.feed.article.getFeedId
import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import app.realtimelog.cache.JsonParams
import app.user.util.getUserId
import com.dalrario.kwik.model.Feed

class StayTimeLogger {

    /**
     * The caller must set this before calling logStayTime. If it is left at 0, the logged stay
     * time equals endTime itself.
     */
    var startTime: Long = 0L

    /**
     * stay_time is endTime minus startTime in the caller's units; for example, a start of 1000 and
     * an end of 4500 give 3500.
     */
    fun logStayTime(endTime: Long, userId: String, feed: Feed) {
        LogManager.getInstance().addTaskEventLegacy(ExposureParams.defaultBuilder().apply {
            setSessionId(EVENT)
            setExtrasJson(JsonParams.newBuilder().apply {
                put("stay_time", endTime - startTime)
                put("photo_id", feed.getFeedId())
                put("author_id", feed.mUser.getUserId())
                put("exp_tag", feed.getExpTag())
                put("llsid", feed.mPassBack.recommendSource)
                put("profile_user_id", userId)
            }.build().toString())
        }.build())
    }

    companion object {
        private const val EVENT = "PROFILE_STAY_TIME"
    }
}
