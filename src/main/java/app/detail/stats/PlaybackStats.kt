package app.detail.stats

import android.os.SystemClock
import app.base.main.feed.util.FeedUtils
import com.dalrario.kwik.model.Feed
import feed.player.stat.PlayStatRecorder

/**
 * The play stat of one article page (ArticleDetailActivity), reported as a VIDEO_STAT record when
 * the page ends: from the page's start to its end, less the time it spent paused; the first image
 * shown (RequestTimingListener) is the page's first frame. imageNum is the count of the article's
 * items; each item reports the position it is shown at, and the count of positions seen goes out as
 * the played image count.
 */
class PlaybackStats {

    private val recorder = PlayStatRecorder()
        .setMediaType(MEDIA_TYPE_ARTICLE)
        .setEnterTime(System.currentTimeMillis())
        .setClickTime(SystemClock.elapsedRealtime())

    private val shownPositions = HashSet<Int>()

    private var leaveReason: String? = null

    /** The count of the article's items, set once the article is loaded. */
    var imageNum = 0

    /** An item is shown at this (1-based) position. */
    fun setPosition(position: Int) {
        shownPositions.add(position)
    }

    /** The author row is shown at this (1-based) position; it counts as the items do. */
    fun logShow(position: Int) {
        setPosition(position)
    }

    /** Why the page is left (SYSTEM_BACK, SWIPE_FROM_LEFT_EDGE). */
    fun setLeaveReason(reason: String?) {
        leaveReason = reason
    }

    /** The page is no longer shown: the time until resume() counts as paused. */
    fun pause() {
        recorder.stopOtherPause()
    }

    fun resume() {
        recorder.resumeOtherPause()
    }

    /** An image of the article is on screen; the first one is the page's first frame. */
    fun onImageShown() {
        recorder.markFirstFrame()
    }

    /** Sends the record for the article the page showed; without one nothing is sent. */
    fun report(feed: Feed?) {
        if (feed == null) {
            return
        }
        recorder.setPhotoId(FeedUtils.getFeedId(feed))
            .setExpTag(FeedUtils.getExpTag(feed))
            .setLlsid(FeedUtils.getPassBackId(feed))
            .setAuthorId(FeedUtils.getUserId(feed))
            .setImageNum(imageNum)
            .setPlayedImageNum(shownPositions.size)
            .setLeaveAction(leaveReason)
            .onLeave()
            .report()
    }

    companion object {
        const val MEDIA_TYPE_ARTICLE = "ARTICLE"
    }
}
