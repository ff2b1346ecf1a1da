/*
 * Drives the record button. A tap toggles recording and a long press records until release; both
 * first check the microphone permission. Starting a recording mutes the editor project, pauses and
 * repositions the preview, and caps the recorder at the remaining duration; stopping refreshes and
 * pauses the preview and stops the recorder. The button's enabled state is recomputed from
 * recorder callbacks, preview time updates and BooleanHolder events on the shared bus. Listeners
 * are attached in onModelBound, and onDestroy removes the player listener and fragment callback
 * and releases the recorder.
 */
package com.dalrario.kwik.audiorecord.presenter

import android.Manifest
import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import app.audiorecord.holder.BooleanHolder
import app.audiorecord.log.AudioRecordAnalytics
import app.audiorecord.presenter.AudioRecordBasePresenter
import app.audiorecord.recorder.AudioRecorder
import app.audiorecord.recorder.AudioRecordUtils
import app.editor.preview.PreviewManager
import app.media.util.PermissionHelper2
import app.util2.ThreadUtils
import app.event.EventListener
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.dalrario.kwik.audiorecord.widget.RecordTouchView
import com.kwai.video.editorsdk2.PreviewPlayer
import com.xyz.library.java.utils.time.DoubleTimeUnit
import androidx.fragment.app.FragmentManager
import io.reactivex.internal.functions.Functions

class AudioRecordBreatheButtonPresenter : AudioRecordBasePresenter() {
    private val mBreathView by lazy { view as RecordTouchView }

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)
        callerContext.editorCallback?.addFragmentListener(fragmentCallback)
        mBreathView.resetAnimation()
        mBreathView.isEnabled = recordAble()
        mBreathView.setRecordTouchListener(object : RecordTouchView.TouchListener {
            override fun onClick() {
                requestRecordPermission {
                    // Reads the recorder's live state, so a second tap stops a running recording.
                    updateRecordingState(!callerContext.audioRecorder.isRecording)
                }
            }

            // Set on touch start and cleared on release, so a grant that arrives after the finger
            // lifts, including the 300 ms delayed callback, does not start a recording.
            private var longPressActive = false

            override fun onLongPressEnd() {
                longPressActive = false
                updateRecordingState(false)
            }

            override fun onStartLongTouch() {
                longPressActive = true
                requestRecordPermission {
                    if (longPressActive) {
                        updateRecordingState(true)
                    }
                }
            }
        })
        callerContext.audioRecordListener?.addListener(playerListener)
        callerContext.audioRecorder.setCheckInterval(16)
        // Initial cap only; each start replaces it with the remaining duration computed in
        // updateRecordingState.
        callerContext.audioRecorder.setMaxDuration(model.totalDurationMs.toFloat())
        callerContext.audioRecorder.addListener(object : AudioRecorder.AudioRecordListener {
            override fun onStart() {
                super.onStart()
            }

            override fun onRecordFinished(path: String, duration: Float, isCancelled: Boolean) {
                // A cancelled recording also goes through the stop path, which pauses the player
                // and stops the recorder.
                if (isCancelled) {
                    updateRecordingState(false)
                }
                mBreathView.resetAnimation()
                mBreathView.isEnabled = recordAble(isCancelled)

            }

            override fun onProgress(progress: Float) {
                super.onProgress(progress)
            }

            override fun onRecordFinish(success: Boolean) {
                super.onRecordFinish(success)
                mBreathView.resetAnimation()
                // Unlike onRecordFinished, this path re-enables the button unconditionally.
                mBreathView.isEnabled = true
            }

        })
        callerContext.eventBus.register(object : EventListener<BooleanHolder>() {
            override fun onEvent(event: BooleanHolder) {
                // Any presenter posting a BooleanHolder on the shared bus can enable or disable
                // the button.
                mBreathView.isEnabled = event.value
            }
        })
    }

    // Resets the button animation when a fragment callback fires on the host
    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            mBreathView.resetAnimation()
        }
    }
    @SuppressLint("CheckResult")
    fun requestRecordPermission(callback: () -> Unit) {
        // With the permission already held, the callback runs synchronously. Otherwise it runs 300
        // ms after a grant; a denial does nothing, and errors go to the empty consumer.
        if (PermissionHelper2.hasPermission(callerContext.editorCallback, Manifest.permission.RECORD_AUDIO)) {
            callback()
        } else {
            PermissionHelper2.requestPermission(
                callerContext.editorCallback, Manifest.permission.RECORD_AUDIO
            ).subscribe({ grant ->
                if (grant) {
                    ThreadUtils.postDelayed({
                        callback()
                    }, 300L)
                }
            }, Functions.emptyConsumer())
        }
    }


    private fun updateRecordingState(isRecording: Boolean) {
        val project = model
        if (isRecording) {
            AudioRecordAnalytics.logStartRecord()
            AudioRecordUtils.muteAll(project.editorProject)
            val context = callerContext
            mBreathView.stop()
            context.audioRecordListener?.pause()
            context.audioRecordListener?.refreshProject()
            // The restart position is totalDurationMs scaled by speed, converted to seconds: 10000
            // ms at speed 0.5 restarts at 5000 ms, passed as 5.0.
            context.audioRecordListener?.restartAt(
                DoubleTimeUnit.MILLISECONDS.toSeconds(
                    project.totalDurationMs * project.speed
                )
            )
            // Recomputed on each start from the segment stack, speed and project, replacing the
            // cap set in onModelBound.
            val duration = AudioRecordUtils.computeRemainingDuration(
                project.recordInfoStack, project.speed, project.editorProject
            )
            context.audioRecorder.setMaxDuration(duration)
            context.audioRecorder.start()
        } else {
            val context = callerContext
            // On stop the project is refreshed before pausing, the reverse of the start order.
            context.audioRecordListener?.refreshProject()
            context.audioRecordListener?.pause()
            mBreathView.resetAnimation()
            context.audioRecorder.stop()
        }
    }

    private val playerListener = object : PreviewManager.PreviewEventAdapter() {

        override fun onTimeUpdate(ply: PreviewPlayer, currentPts: Double) {
            super.onTimeUpdate(ply, currentPts)
            // While idle, each time update during playback re-evaluates recordAble(), so the
            // enabled state is refreshed as playback advances.
            if (!callerContext.audioRecorder.isRecording) {
                if (ply.isPlaying) {
                    mBreathView.isEnabled = recordAble()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callerContext.audioRecordListener?.removeListener(playerListener)
        // The recorder belongs to the shared context, so releasing it here also affects any other
        // presenter using callerContext.audioRecorder.
        callerContext.audioRecorder.release()
        callerContext.editorCallback?.removeFragmentListener(fragmentCallback)
    }
}
