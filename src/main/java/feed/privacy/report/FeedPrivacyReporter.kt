/*
 * Logs an exposure event whose title is the feed's privacy settings as JSON, under a fixed session
 * ID. If the feed or its photo is null, the JSON stays empty but the event is still logged.
 */
package feed.privacy.report

import app.debug.params.ExposureParams
import app.json.toJson
import app.evmero.log.LogManager
import com.dalrario.kwik.model.Feed
import com.google.gson.JsonObject

object FeedPrivacyReporter {
    fun reportPrivacy(feed: Feed?) {
        val fools = JsonObject().apply {
            feed?.mPhoto?.let {
                // Any status outside 0 to 2 is reported as PRIVATE.
                val whoView = when (it.visibleStatus) {
                    0 -> "PUBLIC"
                    1 -> "PRIVATE"
                    2 -> "FRIENDS"
                    else -> "PRIVATE"
                }
                addProperty("who_view", whoView)
                // A commentStatus of 0 is reported as 1 and any other value as 0, while duetStatus
                // is passed through unchanged.
                addProperty("is_allow_comments", if (it.commentStatus == 0) 1 else 0)
                addProperty("is_allow_duet", it.duetStatus)
                addProperty("is_allow_download", if (it.downloadStatus) 1  else 0)
            }
        }
        LogManager.getInstance().addTaskEventLegacy(
                ExposureParams.defaultBuilder().apply {
                    setSessionId("SETTINGS_FEED_PRIVACY_BACK")
                    setTitle(
                            fools.toJson()
                    )
                }.build()
        )
    }
}
