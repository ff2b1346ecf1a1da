/*
 * Wires the done button so that a tap reports onDone to the sticker listener and then posts
 * StickerEditExitEvent, which drives the exit.
 */
package app.sticker.editor.timeline

import android.view.View
import app.core.presenter.Presenter2
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import app.sticker.editor.timeline.placeholder.StickerEditExitEvent
import app.util2.TouchFeedback
import com.dalrario.kwik.sticker.R

class DonePresenter : Presenter2<StickerModel, StickerEditContext>() {

    private lateinit var doneView: View

    override fun onViewAttached() {
        super.onViewAttached()

        doneView = findViewById(R.id.done_view)
    }

    override fun onBind2(model: StickerModel, callerContext: StickerEditContext) {
        super.onBind2(model, callerContext)

        // The click listener is set only while isModelBound() is false, but the bounce feedback
        // below is applied on every bind.
        if (! isModelBound()) {
            doneView.setOnClickListener {
                // onDone runs before StickerEditExitEvent starts the slide-out that ends in fragment
                // removal.
                callerContext.stickerListener?.onDone()
                callerContext.presenters.post(StickerEditExitEvent())
            }
        }

        TouchFeedback.applyBounce(doneView)
    }
}
