/*
 * Binds the voice volume slider once, on bind only; it does not listen for PlaceholderModule
 * events, so later model changes are not reflected. Otherwise it follows the music bar's scheme,
 * with progress 0 to 1000 mapped to a volume truncated with precision 1 and sent through the
 * router's onVolumeChanged when it changes.
 */
package app.music.volume.panel

import android.widget.SeekBar
import app.page.binding.PageHost
import app.music.selection.MusicSelection
import app.util2.MathUtils
import com.dalrario.kwik.musicvolume.R
import com.dalrario.widget.KwaiSeekBar

class VoiceSeekBarPresenter : MusicVolumeBasePresenter() {
    private var volume: Float = 0.0f
    private val mVoiceSeekBar: KwaiSeekBar by lazyViewById(R.id.voice_seek_bar)

    override fun onModelBound(model: MusicSelection, callerContext: PageHost) {
        super.onModelBound(model, callerContext)

        // When model.enabled is true, the bar stays at 0 and disabled, and no listener is
        // attached.
        if (model.enabled) {
            mVoiceSeekBar.progress = 0
            mVoiceSeekBar.isEnabled = false
            return
        }

        // A voice volume of 0.5 becomes progress 500; a missing volume object gives 0.
        volume = MathUtils.truncate(model.volume?.voiceVolume ?: 0.0f, 1)
        mVoiceSeekBar.apply {
            max = 1000
            progress = (1000 * volume).toInt()
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Any progress change, from the user or from code, is recomputed here. Only a
                    // value that differs from the cached volume reaches the router.
                    val newVolume =
                        MathUtils.truncate(seekBar.progress * 1.0f / seekBar.max, 1)
                    if (newVolume != volume) {
                        volume = newVolume
                        callerContext.router?.onVolumeChanged(volume)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }
    }
}
