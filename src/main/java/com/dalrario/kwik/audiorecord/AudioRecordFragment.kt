/*
 * Hosts the audio recording panel as a slide dialog. The Builder writes settings straight into a
 * new fragment's project and context objects. createContentView then inflates the layout and hands
 * it to the presenter group. onViewReady completes the context with the host activity and this
 * fragment before binding the project and context to the presenters, and onDestroyView releases
 * the presenters. All configuration lives only in these in-memory fields.
 */
package com.dalrario.kwik.audiorecord

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.dalrario.kwik.model.AudioRecordInfo
import com.dalrario.kwik.model.VideoClipResult
import com.kwai.video.editorsdk2.model.nano.EditorSdk2

import app.dialog.SlideDialogFragment
import app.audiorecord.presenter.AudioRecordPresenters
import app.editor.preview.PreviewManager
import app.editor.preview.ThumbnailCache
import app.page.FragmentHostActivity

import java.util.Stack

class AudioRecordFragment : SlideDialogFragment() {
    /**
     * Supplied through Builder.setListener, which stores it on the context as fragmentListener.
     */
    interface RecordListener {
        fun onRecordsChanged(clipInfos: Stack<AudioRecordInfo>, muted: Boolean)
    }

    /**
     * Lazy, so the Builder's first write creates each object before the fragment is attached.
     */
    private val mPresenter: AudioRecordPresenters by lazy { AudioRecordPresenters() }
    private val mContext: AudioRecordContext by lazy { AudioRecordContext() }
    private val mProject: AudioRecordProject by lazy { AudioRecordProject() }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.destroy()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_record, container, false)
        mPresenter.bindView(view)
        return view
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // Throws ClassCastException if the host activity is not a FragmentHostActivity.
        mContext.editorCallback = activity as FragmentHostActivity
        mContext.fragment = this
        mPresenter.bindModel(mProject, mContext)
    }

    /**
     * Null until the view exists; after that, the record_bottom child of the inflated layout.
     */
    override val contentView: View?
        get() = view?.findViewById(R.id.record_bottom)

    /**
     * Returns false. A fragment rebuilt by the system would start with an empty project and
     * context, because none of the Builder's values are saved in arguments.
     */
    override fun isRestoreAllowed(): Boolean = false

    class Builder {
        /**
         * Created once per Builder, so every setter configures the same instance that build
         * returns.
         */
        private val frag =
            AudioRecordFragment()

        fun setRecordMode(record: Int): Builder {
            frag.mProject.trackIndex = record
            return this
        }

        fun setProject(project: EditorSdk2.VideoEditorProject?): Builder {
            frag.mProject.editorProject = project
            return this
        }

        fun setAutoPlay(autoplay: Boolean): Builder {
            frag.mProject.apply {
                // Autoplay true means muted, set in both the project and its state.
                isMuted = autoplay
                state.muted = autoplay
            }
            return this
        }




        fun setListener(listener: RecordListener): Builder {
            frag.mContext.fragmentListener = listener
            return this
        }

        fun setCallback(callback: PreviewManager?): Builder {
            frag.mContext.audioRecordListener = callback
            return this
        }

        fun addRecordInfos(audioRecordInfo: Stack<AudioRecordInfo>): Builder {
            frag.mProject.run {
                // Appends rather than replaces, so calling this twice adds the records twice to
                // both stacks.
                recordInfoStack.addAll(audioRecordInfo)
                state.recordInfoStack.addAll(audioRecordInfo)
            }
            return this
        }

        fun setHelper(helper: ThumbnailCache): Builder {
            frag.mContext.eventListener = helper
            return this
        }

        fun setClipResult(result: VideoClipResult?): Builder {
            frag.mProject.clipResult = result
            return this
        }

        fun setHideUi(hideUi: Boolean): Builder {
            // The hide-UI flag is stored as the project's recording field.
            frag.mProject.recording = hideUi
            return this
        }



        fun build(): AudioRecordFragment = frag
    }
}
