/*
 * Binds the music volume slider to the model on bind and after every PlaceholderModule event. The
 * slider has three states. With no music it shows 0 and is disabled. When muted it shows full, is
 * disabled and has no listener. Otherwise progress runs 0 to 1000 and maps to a volume truncated
 * with precision 4, which is sent to the router only when it differs from the cached value.
 */
package app.music.volume.panel

import android.widget.SeekBar
import app.core.presenter.event.EventListener
import app.page.binding.PageHost
import app.page.placeholder.PlaceholderModule
import app.music.selection.MusicSelection
import app.util2.MathUtils
import com.dalrario.kwik.musicvolume.R
import com.dalrario.widget.KwaiSeekBar

class MusicSeekBarPresenter : MusicVolumeBasePresenter() {
    /**
     * This is the volume last loaded from the model or last sent to the router. Progress events
     * are compared against it.
     */
    private var volume: Float = 0.0f
    private val mMusicSeekBar: KwaiSeekBar by lazyViewById(R.id.music_seek_bar)

    override fun onModelBound(model: MusicSelection, callerContext: PageHost) {
        super.onModelBound(model, callerContext)

        callerContext.listenerBus.register(object : EventListener<PlaceholderModule>() {
            override fun onEvent(event: PlaceholderModule) {
                updateSeekBar()
            }
        })

        updateSeekBar()
    }

    fun updateSeekBar() {
        if (model.music == null) {
            mMusicSeekBar.progress = 0
            mMusicSeekBar.isEnabled = false
            return
        }

        if (model.muted) {
            // The listener is removed first because SeekBar also reports programmatic progress
            // changes. Without this, setting 1000 would send a volume of 1.0 through a listener
            // attached earlier.
            mMusicSeekBar.setOnSeekBarChangeListener(null)
            mMusicSeekBar.progress = 1000
            mMusicSeekBar.isEnabled = false
            return
        }

        // A model volume of 0.5 becomes progress 500; a missing volume object gives 0.
        volume = MathUtils.truncate(model.volume?.musicVolume ?: 0.0f, 4)
        mMusicSeekBar.apply {
            isEnabled = true
            max = 1000
            progress = (1000 * volume).toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so programmatic changes are reported too. Progress 250
                    // of 1000 gives 0.25 before truncation.
                    val newVolume =
                        MathUtils.truncate(seekBar.progress * 1.0f / seekBar.max, 4)
                    if (newVolume != volume) {
                        volume = newVolume
                        // Equal results are dropped by the check above, so the router only
                        // receives changes.
                        callerContext.router?.onMusicVolumeChanged(volume)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
    }
}
