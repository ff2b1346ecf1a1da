/*
 * Drives the cut icon on the music panel. The icon is enabled only when the selected music is more
 * than 200 ms longer than the project's computed duration. A click opens a cut dialog seeded with
 * the clip start, the music length and the video length. Range changes from the dialog are written
 * into the clip info and reported to the navigator. A preview listener, attached only while the
 * dialog is showing, feeds the playback time back into the dialog. refreshEnabled runs on bind and
 * again on every PlaceholderModule event posted on the listener bus.
 */
package app.music.volume.panel

import android.view.View
import android.widget.ImageView
import app.music.cut.MusicCutFragment
import app.dialog.BaseDialogFragment
import app.config.DrawableBuilder
import app.core.presenter.event.EventListener
import app.editor.preview.PreviewManager
import app.page.binding.PageHost
import app.page.placeholder.PlaceholderModule
import app.music.selection.MusicSelection
import app.util2.ViewUtils
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.musicvolume.R
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.PreviewPlayer

class CutPresenter : MusicVolumeBasePresenter() {
    private val mCutIconView: ImageView by lazyViewById(R.id.cut_icon_view)

    override fun onModelBound(project: MusicSelection, callerContext: PageHost) {
        super.onModelBound(project, callerContext)

        mCutIconView.apply {
            background = DrawableBuilder.gradientColor(R.color.color_1affffff)
                .withSelectedState(false)
                .build()

            setImageDrawable(
                DrawableBuilder.stateDrawable(R.drawable.ic_music_cut).withEnabled(true).build()
            )

            // ViewClickHelper handles the click, and the click is ignored by the enabled state set
            // in refreshEnabled only as far as the icon's isEnabled takes effect.
            ViewClickHelper.bindClick(this) {
                openCutDialog()
            }
        }

        refreshEnabled()

        callerContext.listenerBus.register(object : EventListener<PlaceholderModule>() {
            override fun onEvent(event: PlaceholderModule) {
                refreshEnabled()
            }
        })
    }

    private fun openCutDialog() {
        // computedDuration is in seconds; it is converted to milliseconds and cut to an Int by
        // toInt, so 12.3456 s gives 12345.
        val maxVideoDuration =
            DoubleTimeUnit.SECONDS.toMillis(computedDuration).toInt()

        // With no music or no clip info, the dialog starts at 0, and a missing music length is
        // passed as 0.
        val startTime = model.music?.clipInfo?.startTime ?: 0
        val duration = model.music?.music?.duration ?: 0L
        // The music length is a Long narrowed to Int for the dialog.
        val fragment = MusicCutFragment.newInstance(startTime, duration.toInt(), maxVideoDuration)

        fragment.addListener(object : MusicCutFragment.MusicCutListener {
            override fun onRangeChanged(startTime: Int, duration: Int) {
                applyRange(startTime, duration)
            }

            override fun onRangeConfirmed(startTime: Int, duration: Int) {
                applyRange(startTime, duration)
            }

            // Both live drags and the final confirmation go through here, so the model already
            // holds the last dragged range when the dialog confirms. Values are written only if
            // clipInfo exists, but the navigator is notified in every case, even with null music.
            fun applyRange(startTime: Int, duration: Int) {
                val musicInfo = model.music
                musicInfo?.clipInfo?.apply {
                    this.startTime = startTime
                    this.duration = duration
                }
                callerContext.navigator?.onMusicSelected(model.music)
            }
        })

        val previewListener: PreviewManager.PreviewEventAdapter = object : PreviewManager.PreviewEventAdapter() {
            override fun onTimeUpdate(previewPlayer: PreviewPlayer, previewTime: Double) {
                super.onTimeUpdate(previewPlayer, previewTime)
                // Time updates can still arrive from the recorder after this presenter is
                // destroyed; they are dropped.
                if (isDestroyed()) {
                    return
                }
                val musicInfo = model.music
                musicInfo?.let {
                    val previewTimeMs = DoubleTimeUnit.SECONDS.toMillis(previewTime)
                    // The preview time is shifted by the clip start before it reaches the dialog:
                    // 2.5 s of preview with startTime 10000 gives 12500.
                    fragment.setCurrentTime((previewTimeMs + (musicInfo.clipInfo?.startTime ?: 0)).toInt())
                }
            }
        }

        fragment.setCancelable(false)
        fragment.addShowListener(object : BaseDialogFragment.ShowListener {
            override fun onShow(dialog: BaseDialogFragment?) {
                // The host page is hidden while the dialog shows and restored on dismiss. The
                // preview listener is added and removed in the same pair, so time updates stop
                // once the dialog is gone.
                ViewUtils.setVisibilityAnimated(callerContext.fragment.view, View.INVISIBLE, true)
                callerContext.recorder?.addListener(previewListener)
            }
        })
        fragment.addDismissListener(object : BaseDialogFragment.DismissListener {
            override fun onDismiss(dialog: BaseDialogFragment?) {
                ViewUtils.setVisibilityAnimated(callerContext.fragment.view, View.VISIBLE, true)
                callerContext.recorder?.removeListener(previewListener)
            }
        })
        fragment.attachToActivity(callerContext.activity)
        // Playback is asked to pause right after the dialog is attached.
        callerContext.presenter?.onPauseClick()
    }

    fun refreshEnabled() {
        val musicDuration: Long = model.music?.music?.duration ?: 0
        val maxVideoDuration = DoubleTimeUnit.SECONDS.toMillis(computedDuration).toInt()
        // The 200 ms margin means 15300 ms of music against a 15000 ms video enables the icon,
        // while 15200 does not. Without music the length is 0, so the icon is disabled.
        mCutIconView.isEnabled = musicDuration > maxVideoDuration + 200
    }
}
