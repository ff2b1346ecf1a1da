/*
 * Collects viewing statistics for a picture-set feed and reports them through PlayStatRecorder. It
 * registers on the detail event bus in onModelBound, and each handler drops events whose photoId
 * differs from the bound model's. A PhotoEnterEvent creates a recorder seeded with feed data and
 * the current start position. Image view and focus events then drive its stall, prepare and buffer
 * calls, and a PhotoLeaveEvent reports the recorder and discards it.
 */
package detail.pictures

import app.common.params.PhotoPositionEvent
import app.realtimelog.cache.TimeSliceRecorder
import com.dalrario.kwik.detail.DetailFeed
import detail.interaction.ImageFocusEvent
import detail.interaction.ImageViewEvent
import detail.interaction.PhotoEnterEvent
import detail.interaction.PhotoLeaveEvent
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import feed.player.stat.PlayStatRecorder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PictureStatsPresenter : DetailPresenterBase() {

    private var statsLogger: PlayStatRecorder?= null

    /**
     * Reset to 1 on each bind and set to the posted value plus one by PhotoPositionEvent; it is
     * read when a recorder is created.
     */
    private var position = 0 //点击进入的图号

    /**
     * Counts distinct image ids; it is cleared only on PhotoLeaveEvent, not on a rebind.
     */
    private var viewedCount = 0 // 看过的图集数量

    private var viewedIds = mutableListOf<String>() //看过的图集id列表

    private var isFirst = true //是否为第一张
    private var firstImageId = "" //获取第一张的id

    override fun onDestroy2() {
        super.onDestroy2()
        syncListener()
    }

    fun finishStats(leaveAction: String?) { //离开播放处理逻辑
        statsLogger?.let {
            it.setPlayedImageNum(viewedCount)
            it.setLeaveAction(leaveAction)
            it.onLeave()
            it.report()
        }
        // Once the recorder is cleared, later leave, view or focus events do nothing until the
        // next enter creates a new one.
        statsLogger = null
    }

    /**
     * Replaces any current recorder. The begin position comes from position, so a posted value of
     * 2 starts it at 3.
     */
    fun startStats(feed: DetailFeed) {
        val timeSliceRecorder = TimeSliceRecorder()
        val playStatRecorder = PlayStatRecorder().apply {
            setPhotoId(feed.photoId)
            setExpTag(feed.expTag)
            setLlsid(feed.passBackId)
            setAuthorId(feed.userName)
            setMediaType("IMAGE")
            setImageNum(feed.feedFlag)
            setBeginPlayPosition(position)
        }
        statsLogger = playStatRecorder
    }

    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        position = 1
        firstImageId = ""
        isFirst = true
    }

    override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
        super.onModelBound(model, callerContext)
        callerContext.eventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoPositionEvent) { // 获取当前图集的position
        if (event.photoId != getModel()?.photoId) {
            return
        }
        // Example: a posted value of 0 gives position 1, the same as the reset in onBind.
        position = event.position + 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoEnterEvent) {
        if (event.photoId != getModel()?.photoId) { //判断是否是同一个Id名字
            return
        }
        // The model is non-null here because event.photoId is a non-null String, so a null model
        // would have failed the comparison above.
        val feed = model!!
        startStats(feed)
        statsLogger?.setEnterPlayerAction(event.enterAction)
        statsLogger?.setEnterTime(event.startTime)
        statsLogger?.setClickTime(event.duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoLeaveEvent) {
        if (event.photoId != getModel()?.photoId) {
            return
        }
        // The report is sent before the counters are reset, so it includes this visit's count.
        finishStats(event.leaveAction)
        viewedCount = 0
        viewedIds.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageViewEvent) {
        if (event.photoId != getModel()?.photoId) {
            return
        }

        // Repeated views of the same image id do not raise the count; for example, viewing a, b, a
        // gives 2.
        if (!viewedIds.contains(event.imageId)) {
            viewedCount++
            viewedIds.add(event.imageId)
        }

        // The first view after a bind is counted as a stall-or-prepare and its id is remembered;
        // later views count as stalls.
        if (isFirst) {
            firstImageId = event.imageId
            isFirst = false
            statsLogger?.countStallOrPrepare()
        } else {
            statsLogger?.countStall()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageFocusEvent) {
        if (event.photoId != getModel()?.photoId) {
            return
        }
        // Focus on the remembered first image resumes the prepare phase; focus on any other image
        // resumes buffering.
        if (event.imageId == firstImageId) {
            statsLogger?.resumePrepare()
        } else {
            statsLogger?.resumeBuffer()
        }

    }

}
