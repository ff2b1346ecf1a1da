/*
 * Binds the save-to-album switch. On bind, the stored preference sets both the draft's isSaveAlbum
 * and the switch. Toggling updates the draft and is tracked. The final switch state is written
 * back to preferences only when the panel is destroyed.
 */
package app.publish.atuser

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.config.DrawableBuilder
import app.core.PublishPreferenceHelper
import app.edit.draft2.SwitchStyleHelper
import app.publish.atuser.params.PublishCallerContext
import app.publish.draft.DraftInfo
import com.dalrario.kwik.publish.R
import publish.tracking.PublishTracker

class SaveLocalPanel : BasePublishPresenter() {

    private lateinit var saveLocalRoot: View
    private lateinit var saveLocalSwitch: SwitchCompat
    private lateinit var saveLocalIcon: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        saveLocalRoot = findChildView(R.id.save_local_root)
        saveLocalSwitch = findChildView(R.id.save_local_switch)
        saveLocalIcon = findChildView(R.id.save_local_icon)
        saveLocalIcon.setImageDrawable(DrawableBuilder.of(R.drawable.ic_post_download, R.color.color_bababa).build())
        SwitchStyleHelper.applyColors(saveLocalSwitch)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // The switch is read here rather than saved in the listener, so the preference holds the
        // state at teardown. This needs onViewAttached to have run, because saveLocalSwitch is
        // lateinit.
        PublishPreferenceHelper.setAlbumSaved(saveLocalSwitch.isChecked)
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        val saveAlbumFlag = PublishPreferenceHelper.isAlbumSaved()
        model.isSaveAlbum = saveAlbumFlag
        // The switch is set before the listener is attached, so the initial value is neither
        // tracked nor written back to the model.
        saveLocalSwitch.isChecked = saveAlbumFlag
        saveLocalSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            this.model?.isSaveAlbum = isChecked
            // Tracking codes are 1 for on and 2 for off.
            PublishTracker.trackSaveLocalSwitch(if (isChecked) 1 else 2)
        }
    }
}
