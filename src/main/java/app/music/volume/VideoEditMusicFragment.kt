/*
 * A SlideDialogFragment for the editor's music and volume panel. The Builder fills a
 * MusicSelection with the music, volume info and two flags, and a PageHost with the preview
 * recorder and three listeners. createContentView inflates the layout and binds it to a
 * VolumePresenterGroup. onReady completes the host with the activity, this fragment and a new
 * EventBus before binding the presenter to both models, and onDestroyView destroys the presenter.
 */
package app.music.volume

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.dialog.SlideDialogFragment
import app.editor.preview.PreviewManager
import app.music.selection.MusicSelection
import app.music.volume.panel.VolumePresenterGroup
import app.core.presenter.event.EventBus
import app.page.binding.PageHost
import app.page.ThemedPageActivity
import com.dalrario.kwik.model.MusicInfo
import com.dalrario.kwik.model.VolumeInfo
import com.dalrario.kwik.musicvolume.R

class VideoEditMusicFragment : SlideDialogFragment() {

    /**
     * Holds the music, volume info and both flags that the Builder sets.
     */
    private val volumeModel: MusicSelection = MusicSelection()
    /**
     * Gets the recorder and the three listeners from the Builder; onReady adds the activity,
     * fragment and event bus.
     */
    private val musicModel: PageHost = PageHost()
    private val musicPresenter: VolumePresenterGroup = VolumePresenterGroup()

    interface MusicSelectListener {
        fun onMusicSelected(musicInfo: MusicInfo?)
    }

    /**
     * Both have empty defaults: the video editor implements both, the picture editor (which has no
     * voice track) only onMusicVolumeChanged.
     */
    interface VolumeListener {
        fun onMusicVolumeChanged(volume: Float) {}
        fun onVolumeChanged(volume: Float) {}
    }

    interface ViewClickListener {
        fun onCloseClick()
        fun onPauseClick()
        fun onPlayClick()
    }

    /**
     * init stores the constructor arguments at once. Each setter writes straight into the one
     * fragment being built and returns this, and build returns that same instance. The select
     * listener is stored as navigator, the click listener as presenter and the volume listener as
     * router.
     */
    class Builder(recorder: PreviewManager?, music: MusicInfo?, info: VolumeInfo?) {
        private val fragment = VideoEditMusicFragment()

        fun build(): VideoEditMusicFragment {
            return fragment
        }

        fun setFadeEnabled(enabled: Boolean): Builder {
            fragment.volumeModel.muted = enabled
            return this
        }

        fun setMusicSelectListener(listener: MusicSelectListener): Builder {
            fragment.musicModel.navigator = listener
            return this
        }

        fun setVolumeEnabled(enabled: Boolean): Builder {
            fragment.volumeModel.enabled = enabled
            return this
        }
        fun setViewClickListener(onViewClickListener: ViewClickListener): Builder {
            fragment.musicModel.presenter = onViewClickListener
            return this
        }

        fun setVolumeListener(listener: VolumeListener): Builder {
            fragment.musicModel.router = listener
            return this
        }

        init {
            fragment.musicModel.recorder = recorder
            fragment.volumeModel.music = music
            fragment.volumeModel.volume = info
        }
    }

    /**
     * Returning true consumes every touch on the dialog's root view, so it does not pass on.
     */
    object TouchConsumeListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.video_edit_music_fragment, container, false)
        musicPresenter.bindView(view)
        return view
    }

    /**
     * Restoration is refused because the models and listeners are only filled in by the Builder,
     * so a recreated instance would not have them.
     */
    override fun isRestoreAllowed(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // The presenter is torn down before the base class destroys the view.
        musicPresenter.destroy()
        super.onDestroyView()
    }

    /**
     * Binding waits for onReady, and each call creates a fresh EventBus for the host.
     */
    override fun onReady() {
        super.onReady()
        getView()?.setOnTouchListener(TouchConsumeListener)
        val host = musicModel
        // This throws if the hosting activity is not a ThemedPageActivity.
        host.activity = activity as ThemedPageActivity
        host.fragment = this
        host.listenerBus = EventBus()
        musicPresenter.bindModel(volumeModel, host)
    }
}
