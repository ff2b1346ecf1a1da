/*
 * Sends comment tab analytics through LogManager. One call records a page event named after the
 * active tab and the feed; the other records an exposure event for tab switches. Both take the tab
 * name from getTabName, so every event carries "comments" or "related_videos".
 */
package comment.tab.analytics

import android.os.Bundle
import app.debug.params.ElementParams
import app.debug.params.ExposureParams
import app.feed.article.getFeedId
import app.evmero.log.LogManager
import com.dalrario.kwik.model.Feed

object CommentTabAnalytics {

    fun logCommentTab(feed: Feed, isComments: Boolean, extrasJson: String?) {
        val tabName = getTabName(isComments)

        var extras = extrasJson
        if (extras != null) {
            // Adds tab_name after the first "{"; for example {"a":1} becomes
            // {"tab_name":"comments","a":1}. Null extras are passed on unchanged.
            val start = extras.indexOf('{')
            if (start >= 0) {
                // No comma is added when the next non-space character closes the object, so {}
                // becomes {"tab_name":"comments"}. Text that has no "{" is sent unchanged.
                val sep = if (extras.substring(start + 1).trimStart().startsWith("}")) "" else ","
                extras = extras.replaceRange(start, start + 1, "{\"tab_name\":\"$tabName\"$sep")
            }

        }
        val params = ElementParams.defaultBuilder()
            .setPageName("${tabName}_${feed.getFeedId()}")
            .setRefer("COMMENT")
            .setExtrasJson(extras)
            .build()
        LogManager.getInstance().updatePageEvent(params)
    }

    fun logTabSwitch(isComments: Boolean, isSecondary: Boolean) {
        // Secondary switches are sent with a repeat count of 6; all others use 1.
        val repeat = if (isSecondary) 6 else 1
        val bundle = Bundle()
        bundle.putString("tab_name", getTabName(isComments))
        val params = ExposureParams.defaultBuilder()
            .setSessionId("COMMENT_TAB_SWITCH")
            .setRepeatCount(repeat)
            .setExtras(bundle)
            .build()
        LogManager.getInstance().addTaskEventLegacy(params)
    }

    fun getTabName(isComments: Boolean) = if (isComments) {
        "comments"
    } else {
        "related_videos"
    }
}
