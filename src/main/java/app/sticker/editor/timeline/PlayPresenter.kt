/*
 * Toggles preview playback from one button and keeps its icon in step with the player. onBind2
 * registers playerListener and pauses the player. The onPlay and onPause callbacks of
 * playerListener swap between the pause and play drawables. onDestroy2 removes the listener and
 * resumes playback.
 */
package app.sticker.editor.timeline

import android.widget.ImageView
import app.editor.preview.PreviewManager
import app.core.presenter.Presenter2
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import com.dalrario.kwik.sticker.R
import com.kwai.video.editorsdk2.PreviewPlayer

class PlayPresenter : Presenter2<StickerModel, StickerEditContext>() {

    private lateinit var playView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()

        playView = findViewById(R.id.play_btn)
    }

    override fun onBind2(model: StickerModel, callerContext: StickerEditContext) {
        super.onBind2(model, callerContext)

        // Registering the listener, wiring the click and the initial pause all happen only while
        // isModelBound() is false.
        if (! isModelBound()) {
            callerContext.player?.addListener(playerListener)

            playView.setOnClickListener {
                callerContext.player?.apply {
                    when {
                        isPlaying() -> pause()
                        else -> resume()
                    }
                }
            }

            // The editor opens with playback paused, and the icon below is chosen from isPlaying()
            // right after this call.
            callerContext.player?.pause()
        }

        // A null player counts as not playing, so the play icon is shown.
        if (callerContext.player?.isPlaying() == true) {
            playView.setImageResource(R.drawable.ic_edit_sticker_pause)
        } else {
            playView.setImageResource(R.drawable.ic_edit_sticker_play)
        }
    }

    private val playerListener = object : PreviewManager.PreviewEventAdapter() {
        override fun onPlay(player: PreviewPlayer) {
            super.onPlay(player)
            playView.setImageResource(R.drawable.ic_edit_sticker_pause)
        }

        override fun onPause(player: PreviewPlayer) {
            super.onPause(player)
            playView.setImageResource(R.drawable.ic_edit_sticker_play)
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()

        context?.player?.removeListener(playerListener)
        // Playback is resumed on destroy, whatever state the button left the player in.
        context?.player?.resume()
    }
}
