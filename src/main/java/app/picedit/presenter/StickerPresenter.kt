/*
 * Sets up the sticker button: it gets the sticker icon style and a bounce effect, and a click logs
 * the action and posts two EventBus events.
 */
package app.picedit.presenter

import android.widget.TextView
import app.editor.preview.IconTextHelper
import editor.clip.ui.handle.IndexHandle
import picedit.model.IconStickerShowEvent
import app.edit.log.EditActionLogger
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.util2.TouchFeedback
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class StickerPresenter : Presenter<DraftProject, PicEditState>() {
    private val iconStickerViewProperty: TextView by lazyViewById(R.id.icon_sticker_view)

    private fun getIconStickerView(): TextView = iconStickerViewProperty

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)

        IconTextHelper.applyIconStyle(getIconStickerView(), R.drawable.ic_edit_stickers)
        TouchFeedback.applyBounce(getIconStickerView())
        // ViewClickHelper handles the click, and the Consumer ignores the value it is given.
        ViewClickHelper.applyClick(getIconStickerView(), Consumer<Any> { openStickerEditor() })
    }

    private fun openStickerEditor() {
        // Position is zero-based, so the first page is logged as 1.
        EditActionLogger.logStickers(callerContext.position + 1)
        EventBus.getDefault().post(IconStickerShowEvent())
        // Posted right after the sticker panel event, the same IndexHandle value FilterPresenter
        // posts when its dialog is shown.
        EventBus.getDefault().post(IndexHandle(8))
    }
}
