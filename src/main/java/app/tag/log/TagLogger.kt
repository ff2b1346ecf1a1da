/*
 * Sends analytics for the tag page. Feed photo shows and clicks go to LogManager with a bundle of
 * the photo's identifiers. Taps on location, music, share and create are logged as task events by
 * name only. Favorite toggles for location, hashtag and music go to CollectLogger with the new
 * state.
 */
package app.tag.log

import android.os.Bundle
import favorite.log.CollectLogger
import app.base.main.feed.util.FeedUtils
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import app.evmero.log.LogManager

object TagLogger {

    /**
     * Stores every value as a string; the media type code is converted with toString so that all
     * five entries are text.
     */
    fun buildPhotoArgs(photo: Feed): Bundle {
        val params = Bundle()
        params.putString("photo_id", FeedUtils.getFeedId(photo))
        params.putString("author_id", FeedUtils.getUserId(photo))
        params.putString("photo_type", FeedUtils.getMediaTypeCode(photo).toString())
        params.putString("llsid", FeedUtils.getPassBackId(photo))
        params.putString("exp_tag", FeedUtils.getExpTag(photo))
        return params
    }

    fun logPhotoShow(feed: Feed) {
        val params = buildPhotoArgs(feed)
        LogManager.getInstance().addShowEventWithBundle("PHOTO", params)
    }

    /**
     * Uses the same bundle layout as logPhotoShow; the only difference is that it is logged as a
     * task event instead of a show event.
     */
    fun logPhotoClick(feed: Feed) {
        val params = buildPhotoArgs(feed)
        LogManager.getInstance().addTaskEventWithBundle("PHOTO", params)
    }

    fun logLocationDetail() {
        LogManager.getInstance().addTaskEventName("LOCATION_DETAIL")
    }

    fun logAudioMusic() {
        LogManager.getInstance().addTaskEventName("AUDIO_MUSIC")
    }

    fun logShare(intentParams: TagIntentParams) {
        LogManager.getInstance().addTaskEventName("SHARE")
    }

    fun logCreateButton() {
        LogManager.getInstance().addTaskEventName("CREATE_BUTTON")
    }

    /**
     * Each of these three setters only logs the favorite change under its category key, such as
     * "music" with true when following. None of them changes any setting.
     */
    fun setLocationEnabled(enabled: Boolean) {
        CollectLogger.logCollect("location", enabled)
    }

    fun setHashtagEnabled(enabled: Boolean) {
        CollectLogger.logCollect("hashtag", enabled)
    }

    fun setMusicEnabled(enabled: Boolean) {
        CollectLogger.logCollect("music", enabled)
    }
}
