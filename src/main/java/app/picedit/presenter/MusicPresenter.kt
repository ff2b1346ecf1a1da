/*
 * Runs the music button on the picture editor: for drafts whose source is "comment" the button is
 * hidden, and otherwise a tap posts a MusicClickEvent on EventBus and logs the action.
 */
package app.picedit.presenter

import android.view.View
import android.widget.LinearLayout
import picedit.model.MusicClickEvent
import app.edit.log.EditActionLogger
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.util2.TouchFeedback
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import org.greenrobot.eventbus.EventBus

class MusicPresenter : Presenter<DraftProject, PicEditState>() {
    private val musicLayoutProperty: LinearLayout by lazyViewById(R.id.music_layout)

    private fun getMusicLayout(): LinearLayout = musicLayoutProperty

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)

        if ("comment" == model.passThroughParams.source) {
            // Returns before the click listener and bounce are attached, so a hidden layout gets
            // no handlers.
            getMusicLayout()?.visibility = View.GONE
            return
        }

        getMusicLayout()?.setOnClickListener { openMusicEditor() }

        TouchFeedback.applyBounce(getMusicLayout())
    }

    private fun openMusicEditor() {
        EventBus.getDefault().post(MusicClickEvent())
        EditActionLogger.logMusic()
    }
}
