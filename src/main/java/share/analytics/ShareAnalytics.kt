/*
 * Records share-panel analytics through LogManager. Each event turns a platform id into a channel
 * name with getChannelName and puts it in a Bundle under "channel". Channel-select events go out
 * as SHARE_CHANNEL_SELECT. Success, cancel and failure all pass through logShareResult into
 * SHARE_RESULT, with the status name under "result". Showing the tab is logged as a show event
 * with no bundle.
 */
package share.analytics

import android.os.Bundle
import app.evmero.log.LogManager
import com.dalrario.kwik.share.R
import com.dalrario.kwik.share.log.`ShareEvent$Status` as Status

object ShareAnalytics {

    /** Maps a share platform id to the channel name used in log events. */
    fun getChannelName(platformId: Int): String {
        // Some channels share a name: save-video and download both log as DOWNLOAD, and report and
        // report-photo both log as REPORT. Any id not listed logs as UNKNOWN.
        return when (platformId) {
            R.id.platform_id_link -> "LINK"
            R.id.platform_id_unfollow -> "UNFOLLOW"
            R.id.platform_id_kwai_im -> "FRIENDS"
            R.id.platform_id_reduce -> "REDUCE"
            R.id.platform_id_facebook -> "FACEBOOK"
            R.id.platform_id_facebook_lite -> "FACEBOOK_LITE"
            R.id.platform_id_whatsapp -> "WHATSAPP"
            R.id.platform_id_instagram -> "INSTAGRAM"
            R.id.platform_id_instagram_story -> "INSTAGRAM_STORY"
            R.id.platform_id_snapchat -> "SNAPCHAT"
            R.id.platform_id_twitter -> "TWITTER"
            R.id.platform_id_shareit -> "SHAREIT"
            R.id.platform_id_messenger -> "MESSAGER"
            R.id.platform_id_sms -> "SMS"
            R.id.platform_id_more -> "MORE"
            R.id.platform_id_save_video, R.id.platform_id_download -> "DOWNLOAD"
            R.id.platform_id_delete -> "DELETE"
            R.id.platform_id_private_and_public -> "PRIVACY"
            R.id.platform_id_block -> "BLOCK"
            R.id.platform_id_unblock -> "UNBLOCK"
            R.id.platform_id_report, R.id.platform_id_report_photo -> "REPORT"
            R.id.platform_id_copylink -> "COPY_LINK"
            R.id.platform_id_favorite_photo -> "FAVORITE"
            R.id.platform_id_unfavorite_photo -> "UNFAVORITE"
            R.id.platform_id_dislike_photo -> "NOT_INTEREST"
            R.id.platform_id_google -> "GOOGLE"
            else -> "UNKNOWN"
        }
    }

    @JvmStatic
    fun logChannelTabShown() {
        LogManager.getInstance().addShowEventName("SHARE_CHANNEL_TAB")
    }

    @JvmStatic
    fun logChannelSelectWithMeta(platformId: Int, photoMeta: String) {
        val bundle: Bundle = Bundle()
        bundle.putString("channel", getChannelName(platformId))
        // This variant also tags the event as a post and attaches the caller's photo meta string
        // as given.
        bundle.putString("type", "post")
        bundle.putString("photo_meta_info", photoMeta)
        LogManager.getInstance().addTaskEventWithBundle("SHARE_CHANNEL_SELECT", bundle)
    }

    @JvmStatic
    fun logChannelSelect(platformId: Int) {
        val bundle: Bundle = Bundle()
        bundle.putString("channel", getChannelName(platformId))
        LogManager.getInstance().addTaskEventWithBundle("SHARE_CHANNEL_SELECT", bundle)
    }

    @JvmStatic
    fun logShareSuccess(platformId: Int) {
        // For example, logShareSuccess(R.id.platform_id_whatsapp) sends SHARE_RESULT with
        // result=SUCCESS and channel=WHATSAPP.
        logShareResult(platformId, Status.SUCCESS)
    }

    @JvmStatic
    fun logShareCancel(platformId: Int) {
        logShareResult(platformId, Status.CANCEL)
    }

    @JvmStatic
    fun logShareFail(platformId: Int) {
        logShareResult(platformId, Status.FAIL)
    }

    fun logShareResult(platformId: Int, shareStatus: Status) {
        val bundle: Bundle = Bundle()
        bundle.putString("result", shareStatus.name)
        bundle.putString("channel", getChannelName(platformId))
        LogManager.getInstance().addTaskEventWithBundle("SHARE_RESULT", bundle)
    }
}
