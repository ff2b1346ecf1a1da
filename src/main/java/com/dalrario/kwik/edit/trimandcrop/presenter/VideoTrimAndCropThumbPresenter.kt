/*
 * Drives the trim strip of the trim-and-crop screen. It fills VideoTrimView with frames from a
 * ThumbnailGenerator and keeps the clip's start and end times in step with the handles. It also
 * ties the preview player to the cursor, and playerListener loops playback inside the chosen
 * range. onDestroy2 releases the generator and its executor and detaches the listener.
 */
package com.dalrario.kwik.edit.trimandcrop.presenter

import com.dalrario.kwik.edit.R
import com.dalrario.kwik.edit.clip.widget.VideoTrimView
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.PreviewPlayer
import com.kwai.video.editorsdk2.ThumbnailGenerator
import app.evmero.log.LogManager
import app.network.scheduler.RxSchedulers
import g.m.d.k0.e.trim.event.TrimChangedEvent
import app.editor.playback.TrimCropPresenter
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import app.common.ui.ResourceUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min

class VideoTrimAndCropThumbPresenter : TrimCropPresenter() {
    lateinit var trimView: VideoTrimView
    var thumbnailGenerator: ThumbnailGenerator? = null
    var executor: ExecutorService? = null
    var active: Boolean = true

    override fun onViewAttached() {
        super.onViewAttached()
        trimView = findChildView(R.id.video_trimmer) as VideoTrimView
    }

    override fun onDestroy2() {
        super.onDestroy2()
        if (thumbnailGenerator != null) {
            thumbnailGenerator?.release()
            thumbnailGenerator = null
        }
        if (executor != null) {
            executor?.shutdownNow()
            executor = null
        }

        callerContext?.playerHost?.removeListener(playerListener)
    }

    override fun onBind(clipModel: ClipModel, callerContext: CallerContext) {
        super.onBind(clipModel, callerContext)

        // Frame width is the frame height multiplied by clipModel.rotation / clipModel.volume.
        // With a quotient of 0.5 and a 100 px height, each frame is 50 px wide.
        val width = clipModel.rotation / clipModel.volume
        val height = ResourceUtils.getDimensionPixelSize2(R.dimen.frame_height).toFloat()
        val frameWidth = width * height

        // Only the first bind builds the generator. The work runs on the IO scheduler, and the
        // result is delivered on the app scheduler.
        if (!isModelBound) {
            Observable
                .fromCallable {
                    ThumbnailGenerator(callerContext.editorHost).apply {
                        setProject(clipModel.project)
                    }
                }
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe({
                    // If the presenter was destroyed while the generator was being built,
                    // onDestroy2 has already run, so the generator is released here instead of
                    // being stored.
                    if (destroyed) {
                        it.release()
                        return@subscribe
                    }
                    thumbnailGenerator = it
                    // This single-thread executor goes to the frame provider and is stopped with
                    // shutdownNow in onDestroy2.
                    executor = Executors.newFixedThreadPool(1)
                    trimView.frameProvider = VideoTrimView.ThumbnailFrameProvider(
                        trimView,
                        thumbnailGenerator,
                        frameWidth.toInt(),
                        height.toInt(),
                        executor
                    )
                    trimView.setTrimVisible(true)
                }, Throwable::printStackTrace)
        }

        trimView.run {
            minRange = 1f
            // clipModel.index is read as a duration in milliseconds. showDuration caps it at
            // MAX_DURATION, so a 90000 ms clip gives a totalDuration of 90 and a showDuration of
            // 60 seconds.
            totalDuration = DoubleTimeUnit.MILLISECONDS.toSeconds(clipModel.index).toFloat()
            showDuration = DoubleTimeUnit.MILLISECONDS.toSeconds(min(clipModel.index.toLong(), MAX_DURATION)).toFloat()
            clipModel.clipResult.let {
                setRange(
                    DoubleTimeUnit.MILLISECONDS.toSeconds(it.clipStartTime.toLong()).toFloat(),
                    DoubleTimeUnit.MILLISECONDS.toSeconds(it.clipEndTime.toLong()).toFloat()
                )
                videoTrimScrollX = it.thumbScrollX
            }
            frameHeight = height
            frameAspectRatio = 1f
            // The cursor starts at the player's current time, or at 0 when there is no player
            // host.
            setCursorPositionInternal(callerContext.playerHost?.currentTime?.toFloat() ?: 0f, false)
            addListener(object : VideoTrimView.TrimListener {
                override fun onRangeEndChanged(end: Float) {
                    clipModel.clipResult.let {
                        // Handle positions arrive in seconds and are stored in milliseconds, so an
                        // end of 3.5 becomes 3500. Each change then posts a TrimChangedEvent.
                        it.clipEndTime = DoubleTimeUnit.SECONDS.toMillis(end.toDouble()).toInt()
                    }
                    EventBus.getDefault().post(TrimChangedEvent())
                }

                override fun onRangeScrolled(start: Float, end: Float) {
                    clipModel.clipResult.let {
                        it.clipStartTime = DoubleTimeUnit.SECONDS.toMillis(start.toDouble()).toInt()
                        it.clipEndTime = DoubleTimeUnit.SECONDS.toMillis(end.toDouble()).toInt()
                        // Scrolling moves both ends together, so the strip's scroll offset is
                        // saved as well, and the next bind restores it through videoTrimScrollX.
                        it.thumbScrollX = videoTrimScrollX
                    }
                    EventBus.getDefault().post(TrimChangedEvent())
                }

                override fun onScrollStateChanged(scrolling: Boolean) {
                    // While scrolling, the player resumes and time updates move the cursor. When
                    // scrolling stops, the player pauses and onTimeUpdate ignores updates.
                    active = scrolling
                    if (scrolling) {
                        this@VideoTrimAndCropThumbPresenter.callerContext?.playerHost?.resume()
                    } else {
                        this@VideoTrimAndCropThumbPresenter.callerContext?.playerHost?.pause()
                    }
                }

                override fun onRangeStartChanged(start: Float) {
                    clipModel.clipResult.let {
                        it.clipStartTime = DoubleTimeUnit.SECONDS.toMillis(start.toDouble()).toInt()
                    }
                    EventBus.getDefault().post(TrimChangedEvent())
                }

                override fun onCursorPositionChanged(cursor: Float) {
                    callerContext.playerHost?.seek(cursor.toDouble());
                }
            })
        }

        callerContext.playerHost?.addListener(playerListener)
    }

    private val playerListener: PreviewManager.PreviewEventAdapter = object : PreviewManager.PreviewEventAdapter() {
        override fun onTimeUpdate(previewPlayer: PreviewPlayer, v: Double) {
            if (!active) return

            trimView.setCursorPositionInternal(v.toFloat(), false)
            trimView.run {
                // Loop playback inside the trimmed range
                if (v >= rangeEnd) {
                    // For a range of 2 to 5 seconds, an update at 5.0 restarts playback at 2.0.
                    this@VideoTrimAndCropThumbPresenter.callerContext?.playerHost?.restartAt(rangeStart.toDouble())
                }
            }
        }

        override fun onEnd(previewPlayer: PreviewPlayer) {
            // Reaching the end of the whole clip also restarts at the range start, not at zero.
            callerContext?.playerHost?.restartAt(trimView.rangeStart.toDouble())
        }

        override fun onError(previewPlayer: PreviewPlayer) {
            ToastUtil.normal(R.string.fail_to_play_video)
            // Besides the toast, the player's error message goes to the exception log.
            LogManager.getInstance().addExceptionWithType(
                previewPlayer.error.message,
                2
            )
        }

    }

    companion object {
        /**
         * One minute in milliseconds, the longest span that showDuration covers.
         */
        private const val MAX_DURATION = 1 * 60 * 1000L
    }
}
