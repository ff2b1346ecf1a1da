/*
 * Keeps the sticker timeline view, the preview player and the sticker layout in step. Player
 * events drive the layout's edit-duration state and the timeline's current time, while timeline
 * drags pause the player and timeline seeks move it. Each bind pushes the model's sticker, the
 * player's time, the project duration and the frame aspect ratio into the view, and duration
 * changes update a seconds label and the context's sticker listener. onViewAttached has to run
 * before any bind, because the lateinit views are set there.
 */
package app.sticker.editor.timeline

import android.graphics.Bitmap
import android.widget.TextView
import app.core.presenter.Presenter2
import app.editor.preview.PreviewManager
import app.editor.preview.ThumbnailCache
import app.sticker.bitmap.BitmapProvider
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import sticker.model.Sticker
import com.dalrario.kwik.sticker.R
import com.dalrario.kwik.sticker.timeline.widget.StickerTimelineView
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.PreviewPlayer

/**
 * Connects the timeline view to the preview player and the sticker layout. Listeners are
 * registered only on the first bind; the player, layout and thumbnail ones are removed in
 * onDestroy2.
 */
class StickerTimelinePresenter : Presenter2<StickerModel, StickerEditContext>() {

    /**
     * Both are set in onViewAttached; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTimelineView: StickerTimelineView
    private lateinit var mDurationView: TextView

    /**
     * Fires when the layout picks a sticker for duration editing, so the timeline switches to that
     * sticker and playback pauses.
     */
    private val stickerChangeListener = object : StickerLayout.EditDurationStickerListener {
        override fun onEditDurationSticker(sticker: Sticker<*>?) {
            mTimelineView.setSticker(sticker)
            getCallerContext()?.player?.pause()
        }
    }

    private val previewListener = object : PreviewManager.PreviewEventAdapter() {
        override fun onPause(p: PreviewPlayer) {
            super.onPause(p)
            // Only a draggingState of 0 moves the layout to state 1 on pause, so a pause caused by
            // a drag keeps the state 3 that onDraggingStateChanged set.
            if (mTimelineView.draggingState == 0) {
                getCallerContext()?.stickerLayout?.setEditDurationState(1)
            }
            mTimelineView.previewMode = false
        }

        override fun onPlay(p: PreviewPlayer) {
            super.onPlay(p)
            getCallerContext()?.stickerLayout?.setEditDurationState(2)
            mTimelineView.previewMode = true
        }

        override fun onTimeUpdate(p: PreviewPlayer, time: Double) {
            super.onTimeUpdate(p, time)
            // The player reports seconds as a Double, so 1.25 becomes 1250 ms for the view.
            mTimelineView.setCurrentTime(DoubleTimeUnit.SECONDS.toMillis(time).toLong())
        }

    }

    /**
     * The position argument is ignored, and every ready thumbnail redraws the whole timeline.
     */
    private val thumbnailListener = object : ThumbnailCache.ThumbnailListener {
        override fun onThumbnailReady(pos: Long) {
            mTimelineView.invalidate()
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        mTimelineView = findViewById(R.id.timeline) as StickerTimelineView
        mDurationView = findViewById(R.id.duration) as TextView
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Undoes the player, layout and thumbnail registrations made on the first bind.
        getCallerContext()?.stickerLayout?.removeEditDurationStickerListener(stickerChangeListener)
        getCallerContext()?.player?.removeListener(previewListener)
        getCallerContext()?.editState?.removeListener(thumbnailListener)
    }

    override fun onBind2(model: StickerModel, callerContext: StickerEditContext) {
        super.onBind2(model, callerContext)

        if (!isModelBound()) {
            mTimelineView.addTimelineListener(object : StickerTimelineView.OnTimelineListener {
                override fun onTimeChanged(time: Long, op: Int) {
                    // Only op 1 seeks, converting back to seconds, so 2500 ms seeks to 2.5; other
                    // ops leave the player alone.
                    if (op == 1) {
                        callerContext.player?.seek(
                            DoubleTimeUnit.MILLISECONDS
                                .toSeconds(time)
                        )
                    }
                }

                override fun onDraggingStateChanged(newState: Int) {
                    when (newState) {
                        0 -> callerContext.stickerLayout?.setEditDurationState(1)

                        // Drag states 1 to 4 set layout state 3 and pause; values outside 0 to 4
                        // change nothing.
                        1, 2, 3, 4 -> {
                            callerContext.stickerLayout?.setEditDurationState(3)
                            callerContext.player?.pause()
                        }
                    }
                }

                override fun onStickerUpdated(sticker: Sticker<*>?) {
                    updateDurationLabel(sticker)
                }
            })

            mTimelineView.addOnStickerChangedListener(object :
                StickerTimelineView.OnStickerChangedListener {
                override fun onStickerChanged(sticker: Sticker<*>?) {
                    updateDurationLabel(sticker)
                }
            })

            // onDestroy2 removes these three, while the two timeline-view listeners above stay on
            // the view.
            callerContext.player?.addListener(previewListener)
            callerContext.stickerLayout?.addEditDurationStickerListener(stickerChangeListener)
            callerContext.editState?.addListener(thumbnailListener)
        }

        // the setter (the bare name is the view's field) redraws and tells the duration label
        mTimelineView.setSticker(model.sticker)

        // Skipped entirely when the context has no player, which leaves the view's previous time,
        // duration and ratio in place.
        callerContext.player?.let { player ->
            mTimelineView.setCurrentTime(DoubleTimeUnit.SECONDS.toMillis(player.currentTime).toLong())
            mTimelineView.setDuration(DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(player.project)).toLong())
            val frameWidth = EditorSdk2Utils.getComputedWidth(player.project).toFloat()
            val frameHeight = EditorSdk2Utils.getComputedHeight(player.project).toFloat()
            // Width over height, e.g. 1080 / 1920 gives 0.5625; a zero height yields an infinite
            // or NaN float instead of throwing.
            mTimelineView.setFrameAspectRatio(frameWidth / frameHeight)
            // 道具播放时长，单位毫秒
            mTimelineView.setSelectionLengthLimits(1000, Int.MAX_VALUE)
        }

        // Replaced on each bind; the supplier reads editState at call time, so it returns null
        // whenever the context has no thumbnail cache.
        mTimelineView.setVideoFrameSupplier(TimelineFrameSupplier(callerContext))
    }

    private fun updateDurationLabel(sticker: Sticker<*>?) {
        // A null sticker leaves both the label and the context listener untouched.
        sticker?.let {
            var duration = String.format(
                "%.1fs",
                DoubleTimeUnit.MILLISECONDS
                    .toSeconds((sticker.endTime - sticker.startTime))
            )
            // Drops a trailing .0, so 2000 ms formats as "2.0s" and becomes "2s", while 1500 ms
            // stays "1.5s".
            duration = duration.replace(".0", "")
            mDurationView.text = duration
            getCallerContext()?.stickerListener?.onStickerChanged(it)
        }
    }

    /**
     * Adapts the thumbnail cache to the view's BitmapProvider and passes the requested time
     * through unchanged.
     */
    class TimelineFrameSupplier(private val editContext: StickerEditContext) :
        BitmapProvider {
        override fun getBitmap(time: Long): Bitmap? {
            return editContext.editState?.getThumbnail(time)
        }
    }

}
