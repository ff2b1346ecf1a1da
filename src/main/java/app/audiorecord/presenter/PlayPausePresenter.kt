/*
 * Drives the play/pause button and keeps it in step with the preview player and the audio
 * recorder. On model bind, a recorder listener hides the button when recording starts. A preview
 * listener switches between play and pause icons and writes playback progress into the model's
 * speed field. A click handler either pauses the preview or rebuilds the project's audio assets
 * and resumes it. Fragment lifecycle callbacks stop a running recording when a fragment pauses and
 * pause the preview on the following resume. These callbacks are removed when the dialog is
 * dismissed, and onDestroy detaches the preview listener.
 */
package app.audiorecord.presenter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.audiorecord.holder.BooleanHolder
import app.audiorecord.recorder.AudioRecordUtils
import app.audiorecord.recorder.AudioRecorder
import app.config.DrawableBuilder
import app.dialog.BaseDialogFragment
import app.editor.preview.PreviewManager
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.kwai.video.editorsdk2.PreviewPlayer
import com.xyz.library.java.utils.time.DoubleTimeUnit
import androidx.fragment.app.FragmentManager
import io.reactivex.functions.Consumer

class PlayPausePresenter : AudioRecordBasePresenter() {
    /**
     * Set only when a fragment pause interrupted an active recording. The next fragment resume
     * reads it and clears it.
     */
    private var pausedForFragment: Boolean = false
    private val playPauseView: ImageView by lazyViewById(R.id.record_playPauseView)
    private val mPlayerListener: PreviewManager.PreviewEventAdapter =
        object : PreviewManager.PreviewEventAdapter() {
            public override fun onPause(player: PreviewPlayer) {
                // Not selected shows the play icon; the selected drawable set in onModelBound is
                // the pause icon.
                playPauseView.isSelected = false
                playPauseView.visibility = View.VISIBLE
            }

            public override fun onPlay(player: PreviewPlayer) {
                playPauseView.isSelected = true
                // The button is hidden only while a recording drives playback, so a plain preview
                // keeps it visible.
                if (callerContext.audioRecorder.isRecording) {
                    playPauseView.visibility = View.GONE
                }
            }

            public override fun onTimeUpdate(player: PreviewPlayer, seconds: Double) {
                super.onTimeUpdate(player, seconds)
                // Example: seconds 3.0 gives 3000 ms, and with totalDurationMs 12000 the progress
                // is 0.25.
                val audioRecordProject: AudioRecordProject = model
                // Playback position relative to the project duration
                val progress: Float =
                    (DoubleTimeUnit.SECONDS.toMillis(seconds) / audioRecordProject.totalDurationMs).toFloat()
                // Progress is stored only during plain preview playback, so positions reached
                // while recording are not written into speed.
                if (!callerContext.audioRecorder.isRecording && player.isPlaying()) {
                    audioRecordProject.speed = progress
                }
            }
        }

    val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                // The flag must be read before stop(), because stop() ends the recording that
                // isRecording reports. stop() itself does nothing when no recording runs.
                if (callerContext.audioRecorder.isRecording) pausedForFragment = true
                callerContext.audioRecorder.stop()
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                if (pausedForFragment) {
                    // On return the preview is paused rather than recording being restarted.
                    callerContext.audioRecordListener?.pause()
                    pausedForFragment = false
                }
            }
        }

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)
        callerContext.audioRecorder
            .addListener(object : AudioRecorder.AudioRecordListener {
                override fun onStart() {
                    super.onStart()
                    playPauseView.visibility = View.GONE
                }
            })
        // Selected state maps to the pause drawable, and the preview listener toggles isSelected.
        playPauseView.setImageDrawable(
            DrawableBuilder.icon(R.drawable.ic_play_24)
                .apply { withSelectedDrawableRes(R.drawable.ic_download_pause) }
                .build()
        )
        ViewClickHelper.bindClick(
            playPauseView,
            object : Consumer<Any> {
                public override fun accept(any: Any) {
                    val previewManager: PreviewManager? =
                        callerContext.audioRecordListener
                    // The context's audioRecordListener is the PreviewManager here; when it is
                    // null the click does nothing.
                    if (previewManager != null) {
                        if (previewManager.isPlaying()) {
                            previewManager.pause()
                        } else {
                            // Before resuming, the project's audio assets are rebuilt from the
                            // recorded stack. This happens ahead of refreshProject, and any
                            // running recording is stopped before playback resumes.
                            AudioRecordUtils.updateAudioAssets(
                                model.editorProject,
                                model.recordInfoStack,
                                model.editorDurationMs
                            )
                            callerContext.eventBus.post(BooleanHolder(recordAble()))
                            callerContext.audioRecorder.stop()
                            previewManager.refreshProject()
                            previewManager.resume()
                        }
                    }
                }
            })
        // Initial state: the listener is attached, then the preview seeks to 0, refreshes and
        // pauses, so the screen opens stopped at the start.
        val previewManager: PreviewManager? =
            callerContext.audioRecordListener
        if (previewManager != null) {
            previewManager.addListener(mPlayerListener)
            previewManager.seek(0.0)
            previewManager.refreshProject()
            previewManager.pause()
        }
        // The callbacks are registered for the life of the dialog, and the dismiss listener below
        // unregisters them.
        callerContext.editorCallback?.addFragmentListener(fragmentCallbacks)
        callerContext.fragment?.addDismissListener(object : BaseDialogFragment.DismissListener {
            public override fun onDismiss(fragment: BaseDialogFragment?) {
                callerContext.editorCallback
                    ?.removeFragmentListener(fragmentCallbacks)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        val previewManager: PreviewManager? =
            callerContext.audioRecordListener
        if (previewManager != null) {
            previewManager.removeListener(mPlayerListener)
        }
    }
}
