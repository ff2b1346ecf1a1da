/*
 * Turns the text-sticker button into an entry point. Each bind styles it with an icon, wires its
 * click and adds a touch bounce. A click logs the action and posts two events on the default
 * EventBus.
 */
package app.picedit.presenter

import android.widget.TextView
import app.editor.preview.IconTextHelper
import editor.clip.ui.handle.IndexHandle
import app.edit.log.EditActionLogger
import app.picedit.event.AddTextStickerEvent
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.util2.TouchFeedback
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class TextStickerPresenter : Presenter<DraftProject, PicEditState>() {
    private val textStickerView by lazyViewById<TextView>(R.id.text_sticker_view)

    override fun onModelBound(model: DraftProject, state: PicEditState) {
        super.onModelBound(model, state)
        IconTextHelper.applyIconStyle(textStickerView, R.drawable.ic_edit_ic_text_normal)
        ViewClickHelper.bindClick(textStickerView, Consumer<Any> { _ -> addTextSticker() })
        TouchFeedback.applyBounce(textStickerView)
    }

    private fun addTextSticker() {
        // The logged value is the stored position plus one, so position 0 is logged as 1.
        EditActionLogger.logText(callerContext.position + 1)
        EventBus.getDefault().post(AddTextStickerEvent())
        EventBus.getDefault().post(IndexHandle(8))
    }
}
