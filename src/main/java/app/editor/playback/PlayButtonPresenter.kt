/*
 * Keeps the play button in step with the preview player. The selected state means playing and
 * shows the pause icon; the player's onPlay and onPause callbacks set it. A click pauses or
 * resumes the player. The listener is added on first bind and removed in onDestroy.
 */
package app.editor.playback

import android.view.View
import android.widget.ImageView
import app.config.DrawableBuilder
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import com.dalrario.kwik.edit.R
import com.kwai.video.editorsdk2.PreviewPlayer

class PlayButtonPresenter : TrimCropPresenter() {
    private var playBtnView: ImageView? = null

    private val playerListener: PreviewManager.PreviewEventAdapter = object : PreviewManager.PreviewEventAdapter() {
        override fun onPause(player: PreviewPlayer?) {
            playBtnView!!.setSelected(false)
        }

        override fun onPlay(player: PreviewPlayer?) {
            playBtnView!!.setSelected(true)
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        playBtnView = findChildView(R.id.play_btn) as ImageView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (context != null) {
            if (context?.playerHost != null) {
                context!!.playerHost!!.removeListener(playerListener)
            }
        }
    }

    override fun onBind(model: ClipModel, context: CallerContext) {
        super.onBind(model, context)
        val playerHost = context.playerHost
        // This runs only while isModelBound is false, so a rebind does not add the listener a
        // second time.
        if (!isModelBound) {
            val playBtnDrable = DrawableBuilder.create(R.drawable.ic_edit_common_play)
            playBtnDrable.withSelectedDrawableRes(R.drawable.ic_edit_common_pause)
            playBtnView!!.setImageDrawable(playBtnDrable.build())
            playerHost?.addListener(playerListener)
        }
        // Each bind marks the button as playing before any player callback arrives.
        playBtnView!!.setSelected(true)
        playBtnView!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // With no playerHost, neither branch reaches a player.
                if (playerHost != null && playerHost.isPlaying) {
                    playerHost.pause()
                } else {
                    playerHost?.resume()
                }
            }
        })
    }


}
