/*
 * Loops playback between the feed's music start and end times. Each bind refreshes both bounds. A
 * progress listener is added only while isModelBound is false, and it seeks back to the start when
 * the reported position reaches the end. The listener reads the fields each time progress is
 * reported, so later binds move the loop window without adding listeners.
 */
package detail.playback

import app.base.main.feed.util.FeedUtils
import com.dalrario.kwik.detail.DetailFeed
import g.m.d.player.VideoPlayer
import feed.player.FeedPlayer
import app.media.player.view.ProgressUpdater
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

/*
 * 类型：presenter
 * 功能：播放进度到达结束时间后，跳回开始时间循环播放
 */
class LoopPlaybackPresenter : DetailPresenterBase() {
    private var startPosition: Long = 0
    private var endPosition: Long = 0
    
    override fun onBind2(model: DetailFeed, callerContext: DetailContext) {
        super.onBind2(model, callerContext)
        startPosition = FeedUtils.getMusicStartTime(model.feed)
        endPosition = FeedUtils.getMusicEndTime(model.feed)
        if (!isModelBound) {
            player.addPlayerListener(object : ProgressUpdater() {
                override fun getPlayer(): VideoPlayer? =
                    if (isDestroyed) null else this@LoopPlaybackPresenter.player
                override fun onProgress(position: Long) {
                    // Example: start 2000 and end 15000; a position of 15010 seeks to 2000. With
                    // an end of 0, any position of 0 or more seeks back to the start.
                    if (position >= endPosition) player?.seekTo(startPosition)
                }
            })
        }
    }

    /**
     * Throws if context is null or its pageState is not a FeedPlayer.
     */
    private val player: FeedPlayer
        get() = context!!.pageState as FeedPlayer
}
