/*
 * Drives the keep-original-sound checkbox on the record screen. On bind it hides the checkbox and
 * its label when the listener's project is judged not recordable. Otherwise the checkbox mirrors
 * model.isMuted, and each tap flips that flag, restores sound, refreshes the project and logs the
 * choice. A recorder listener disables the checkbox while recording and enables it again when
 * either finish callback arrives.
 */
package app.audiorecord.presenter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audiorecord.recorder.AudioRecordUtils
import app.audiorecord.recorder.AudioRecorder
import app.common.ui.ResourceUtils.getText3
import app.config.DrawableBuilder
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.dalrario.kwik.util.ToastUtil
import app.audiorecord.log.AudioRecordAnalytics

class OriginalSoundPresenter : AudioRecordBasePresenter() {

    private val mCheckView: ImageView by lazyViewById(R.id.record_checkedOriginalSoundView)
    private val mTextView: TextView by lazyViewById(R.id.record_keepOriginalSoundView)

    /**
     * Set after the first retain-sound toast, so that toast shows at most once per presenter
     * instance.
     */
    private var keepOriginal = false

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)

        val listener = callerContext.audioRecordListener
        val project = listener?.project
        // With no listener or no project the checkbox stays usable; only a project judged not
        // recordable hides it.
        val audioRecordable = listener == null || project == null ||
                AudioRecordUtils.isAudioRecordable(project, model.recording)

        if (!audioRecordable) {
            mCheckView.visibility = View.INVISIBLE
            mTextView.visibility = View.INVISIBLE
            return
        }

        updateCheckIcon(model.isMuted)
        mCheckView.run {
            isSelected = model.isMuted
            setOnClickListener {
                // Selection and isMuted start equal and flip together, so a selected checkbox
                // always means isMuted is true.
                isSelected = !isSelected
                model.isMuted = !model.isMuted
                if (isSelected && !keepOriginal) { // 仅选中才提示
                    ToastUtil.normal(getText3(R.string.audio_record_toast_retain_sound))
                    keepOriginal = true
                }
                updateCheckIcon(model.isMuted)
                recoverSound()
                callerContext.audioRecordListener?.refreshProject()
                // The mute flag is passed as keepOriginal, so a muted model is logged as KEEP.
                AudioRecordAnalytics.logKeepOriginal(model.isMuted)
            }
        }

        // The enabled state follows the recorder: off at onStart, and back on from either finish
        // callback, whether or not the recording was discarded.
        callerContext.audioRecorder.addListener(object : AudioRecorder.AudioRecordListener {
            override fun onRecordFinished(filePath: String, progress: Float, notifyUser: Boolean) {
                mCheckView.isEnabled = true
            }

            override fun onStart() {
                super.onStart()
                mCheckView.isEnabled = false
            }

            override fun onRecordFinish(discard: Boolean) {
                mCheckView.isEnabled = true
            }
        })
    }

    /**
     * Both branches share the selected drawable and differ only in the enabled-state drawable,
     * which is picked by the mute flag.
     */
    private fun updateCheckIcon(isSelected: Boolean) {
        val builder = DrawableBuilder.fromDrawable(R.drawable.ic_checkbox_default)
        val drawable: Drawable = if (isSelected) {
            builder.withSelectedDrawableRes(R.drawable.ic_checkbox_selected)
            builder.withEnabledDrawableRes(R.drawable.ic_checkbox_selected_disabled)
            builder.build()
        } else {
            builder.withSelectedDrawableRes(R.drawable.ic_checkbox_selected)
            builder.withEnabledDrawableRes(R.drawable.ic_checkbox_disabled)
            builder.build()
        }
        mCheckView.setImageDrawable(drawable)
    }
}
