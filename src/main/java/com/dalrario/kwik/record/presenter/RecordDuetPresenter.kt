/*
 * Runs the duet recording screen: it plays a reference video beside the camera preview, lets the
 * user cycle its location and toggle playback, and passes player frames to the camera.
 * onModelBound wires everything up and creates duetSwitcher and duetPlayer, so it must run before
 * anything else touches them. Player frames arrive in onFrame, which records the frame size. Once
 * that size is known, applyLocation builds a crop layout from the camera config and places the
 * play/pause overlay over the video's rectangle. The runnables and callbacks in this package call
 * back into the internal members here.
 */
package com.dalrario.kwik.record.presenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.DrawableBuilder
import app.common.ui.MainHandler
import app.common.ui.setOnFilterClickListener
import app.core.presenter.event.EventListener
import app.player.DuetLocationFilter
import app.player.VideoPlayer
import app.camera.layout.LayoutFactory
import app.camera.layout.LayoutRectHelper
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.draft.getRecordedDuration
import shoot.state.EmptyHolder
import shoot.state.IndexHolder
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler
import app.comment.animation.PreviewSizeCalculator
import app.util2.applyPressedEffect
import app.camera.settings.LayoutConfig
import com.dalrario.kwik.duet.DuetLocation
import com.dalrario.kwik.record.R
import com.kwai.camerasdk.video.VideoFrame
import com.kwai.camerasdk.videoCapture.FrameBuffer
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class RecordDuetPresenter : RecordBasePresenter(), VideoPlayer.VideoFrameListener {
    private val duetViewHolder = lazyViewById<ImageView>(R.id.duet_view)
    private val duetLayoutHolder = lazyViewById<LinearLayout>(R.id.duet_layout)
    private val duetNameViewHolder = lazyViewById<TextView>(R.id.duet_name_view)
    private val duetPlayPauseViewHolder = lazyViewById<ImageView>(R.id.duet_play_pause_view)

    /**
     * Both are assigned at the end of onModelBound; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var duetSwitcher: DuetLocationFilter
    internal lateinit var duetPlayer: VideoPlayer

    private var frameDataLength: Int = 0
    /**
     * Frame size from the latest onFrame; while either is 0, applyLocation does nothing.
     */
    internal var previewWidth: Int = 0
    internal var previewHeight: Int = 0
    /**
     * Reused across frames of unchanged size; only its byte buffer is replaced.
     */
    private var cachedFrame: VideoFrame? = null

    private var cropInfo: LayoutConfig? = null
    val duetView: ImageView
        get() = duetViewHolder.value
    val duetLayout: LinearLayout
        get() = duetLayoutHolder.value
    val duetNameView: TextView
        get() = duetNameViewHolder.value
    val duetPlayPauseView: ImageView
        get() = duetPlayPauseViewHolder.value

    @SuppressLint("ClickableViewAccessibility")
    public override fun onModelBound(draft: ShootDraft, context: CallerContext) {
        super.onModelBound(draft, context)
        val listenerBus = context.listenerBus
        listenerBus.register(ViewVisibilityHandler(duetLayout, this))
        listenerBus.register(TabViewHandler(duetLayout))
        listenerBus.register(object : EventListener<IndexHolder>() {
            public override fun onEvent(shootEvent: IndexHolder) {
                // On index 1 with a non-empty project, the player moves to the recorded duration,
                // so playback lines up with where the last segment ended.
                if (shootEvent.index == 1 && !draft.videoProject.isEmpty()) {
                    duetPlayer.pause()
                    duetPlayer.seekTo(draft.getRecordedDuration().toLong().coerceAtLeast(0L))
                    Thread.sleep(200L)
                    val message = "current = " + duetPlayer.getCurrentPosition()
                }
            }
        })
        listenerBus.register(DuetRecordingListener(duetPlayPauseView, this, this, draft))
        listenerBus.register(object : EventListener<EmptyHolder>() {
            public override fun onEvent(speedEvent: EmptyHolder) {
                // Playback speed is the inverse of the draft speed: a draft speed of 2.0 plays the
                // reference at 0.5, and a missing speed gives 1.0.
                duetPlayer.setSpeed(1.0f / (draft.speed?.value ?: 1.0f))
            }
        })
        val camera = context.camera
        camera.addRecordingListener(DuetRecordingCallback(this, this, draft))
        camera.addCaptureListener(DuetSwitchCallback(this, this, draft))
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Set on pause only if the video was playing and nothing was recorded, so resume
            // restarts playback only in that case.
            private var wasPlaying: Boolean = false
            public override fun onFragmentPaused(
                fm: FragmentManager,
                fragment: Fragment
            ) {
                super.onFragmentPaused(fm, fragment)
                wasPlaying = duetPlayer.isPlaying() && !context.camera.hasRecordedSegments()
                view.isSelected = false
                duetPlayer.pause()
            }

            public override fun onFragmentResumed(
                fm: FragmentManager,
                fragment: Fragment
            ) {
                super.onFragmentResumed(fm, fragment)
                if (wasPlaying) {
                    view.isSelected = true
                    duetPlayer.play()
                }
            }
        })
        duetPlayPauseView.setVisibility(View.VISIBLE)
        // The selected state draws a transparent drawable, so the play icon shows only while the
        // video is paused.
        duetPlayPauseView.setImageDrawable(
            DrawableBuilder.icon(R.drawable.ic_duet_play)
                .apply { withSelectedDrawable(ColorDrawable(Color.TRANSPARENT)) }
                .build()
        )
        duetPlayPauseView.setOnTouchListener(object : View.OnTouchListener {
            public override fun onTouch(
                v: View,
                event: MotionEvent
            ): Boolean {
                // Once segments exist, touches fall through and the recording callbacks control
                // playback instead.
                if (!context.camera.hasRecordedSegments()) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.isSelected = !v.isSelected
                        if (v.isSelected) {
                            duetPlayer.play()
                        } else {
                            duetPlayer.pause()
                        }
                    }
                    return true
                }
                return false
            }
        })
        duetLayout.setVisibility(View.VISIBLE)
        // Each click advances the switcher, applies the new location and logs it.
        duetLayout.setOnFilterClickListener {
            applyLocation(duetSwitcher.next())
            RecordLogger.logDuetSelect(duetSwitcher.current)
        }
        duetLayout.applyPressedEffect()
        duetNameView.setTextColor(
            DrawableBuilder.colorState(Color.WHITE)
                .apply {
                    withPressed(false)
                    withDisabled(true)
                }
                .build()
        )
        // Duet params must be present; a null value throws here.
        val duetParams = draft.passThroughParams.duetParams!!
        duetSwitcher =
            DuetLocationFilter(duetParams.offset > duetParams.layout).also {
                // A duetType of 0 counts as unset and takes the switcher's default; the switcher
                // is then moved to the draft's type, so a reopened draft keeps its location.
                if (draft.duetType == 0) {
                    draft.duetType = it.current.type
                }
                it.setCurrent(DuetLocation.fromType(draft.duetType))
            }

        // The player starts last because its frames call applyLocation with duetSwitcher.current.
        duetPlayer = VideoPlayer(duetParams.videoPath).also {
            it.setListener(this)
            it.start()
        }
    }

    fun updatePreviewCrop(layoutType: Int, previewWidth: Int, previewHeight: Int, layoutOffset: Int) {
        // While the camera config is null nothing happens, and the previous cropInfo stays in
        // place.
        callerContext.camera.config?.let { config ->
            cropInfo = LayoutFactory
                .createLayout(
                    layoutType, config.previewWidth, config.previewHeight,
                    previewWidth, previewHeight, layoutOffset
                ).also { info ->
                    callerContext.camera.pushAudioSample(info)
                }
        }
    }

    fun applyLocation(location: DuetLocation) {
        // View work runs on the main thread; calls from other threads are reposted as
        // DuetIconUpdateRunnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Skipped before the first frame sets a size and after destroy; onFrame calls this
            // again once the size is known.
            if (previewWidth != 0 && previewHeight != 0 && !isDestroyed()) {
                model.duetType = location.type
                updatePreviewCrop(
                    model.duetType,
                    previewWidth,
                    previewHeight,
                    0
                )
                // Runs after updatePreviewCrop because it reads the cropInfo just stored.
                updatePreviewLayout()
                duetView.setImageDrawable(
                    DrawableBuilder.icon(location.iconRes)
                        .apply {
                            withSelected(false)
                            withEnabled(true)
                        }
                        .build()
                )
            }
        } else {
            MainHandler.mainHandler
                .post(DuetIconUpdateRunnable(this, location))
        }
    }

    fun getPreviewRect(layoutConfig: LayoutConfig?): RectF {
        // A null config gives an empty RectF, which collapses the overlay to zero size.
        return layoutConfig?.let { LayoutRectHelper.getMainVideoRect(it) } ?: RectF()
    }

    fun updatePreviewLayout() {
        // The video rect is in fractions of the screen preview: first is width, second is height.
        val size: Pair<Int, Int> = PreviewSizeCalculator.getScreenPreviewSize()
        val previewRect: RectF = getPreviewRect(cropInfo)
        val params: FrameLayout.LayoutParams =
            duetPlayPauseView.layoutParams as FrameLayout.LayoutParams
        params.topMargin = (previewRect.top * size.second as Int).toInt()
        // Example: a rect from 0.5 to 1.0 across a 1080-wide preview gives leftMargin 540 and
        // width 540.
        params.leftMargin = (previewRect.left * size.first as Int).toInt()
        params.width = ((previewRect.right - previewRect.left) * size.first as Int).toInt()
        params.height = ((previewRect.bottom - previewRect.top) * size.second as Int).toInt()
        duetPlayPauseView.layoutParams = params
    }

    public override fun onFrame(data: ByteArray, width: Int, height: Int) {
        val byteBuffer: ByteBuffer = ByteBuffer.wrap(data)
        // A new VideoFrame is built on the first frame, on a size change, or when the data array
        // grows.
        if (frameDataLength < data.size || width != previewWidth || height != previewHeight || cachedFrame == null) {
            frameDataLength = data.size
            previewWidth = width
            previewHeight = height
            cachedFrame = VideoFrame.fromCpuFrame(
                FrameBuffer(byteBuffer),
                width, height, 0, TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
            )
            if (cachedFrame != null) {
                callerContext.camera.feedFrame(data, width, height)
            }
            // A new size is what lets applyLocation lay out, so the current location is applied
            // right after the size is stored.
            applyLocation(duetSwitcher.current as DuetLocation)
            return
        }
        // Same dimensions and no larger data, so only the buffer in the cached frame is swapped.
        cachedFrame!!.data.byteBuffer = byteBuffer
        previewWidth = width
        previewHeight = height
        callerContext.camera.feedFrame(data, width, height)
    }

    public override fun onStateChanged(state: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Only states 2 or 4 with nothing recorded show the play icon and re-lay out the
            // overlay.
            if (state == 2 || state == 4) {
                if (!callerContext.camera.hasRecordedSegments()) {
                    duetPlayPauseView.isSelected = false
                    updatePreviewLayout()
                    return
                }
            }
            duetPlayPauseView.isSelected = true
            return
        }
        MainHandler.mainHandler.post(DuetPlayStateRunnable(this, state))
    }

    public override fun onDestroy() {
        super.onDestroy()
        duetPlayer.stop()
    }
}
