/*
 * Ends sticker editing without keeping changes, from either the cancel button or the back key.
 * Both paths go through cancelEdit, which tells stickerListener.onCancel and then posts
 * StickerEditExitEvent. The back listener is added to timelineData on bind and removed again in
 * onDestroy2.
 */
package app.sticker.editor.timeline

import android.view.View
import app.page.BackPressListener
import app.core.presenter.Presenter2
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import app.sticker.editor.timeline.placeholder.StickerEditExitEvent
import app.util2.TouchFeedback
import com.dalrario.kwik.sticker.R

class CancelPresenter : Presenter2<StickerModel, StickerEditContext>() {

    private lateinit var cancelView: View

    override fun onViewAttached() {
        super.onViewAttached()

        cancelView = findViewById(R.id.cancel_view)
    }

    override fun onBind2(model: StickerModel, callerContext: StickerEditContext) {
        super.onBind2(model, callerContext)

        // The click and back-press hookups are made only while isModelBound() is false, so a
        // rebind does not register the back listener a second time.
        if (! isModelBound()) {
            callerContext.timelineData?.addPageListener(backPressedListener)

            cancelView.setOnClickListener {
                cancelEdit()
            }
        }

        TouchFeedback.applyBounce(cancelView)
    }

    private val backPressedListener = object : BackPressListener {
        override fun onBackPressed(): Boolean {
            cancelEdit()
            // Reports true on every back press, after cancelEdit has queued the exit.
            return true
        }
    }

    override fun onDestroy2() {
        super.onDestroy2()

        // Removes the same listener instance that onBind2 added, so the removal matches the
        // registration.
        context?.timelineData?.removePageListener(backPressedListener)
    }

    fun cancelEdit() {
        // The listener is told first, then StickerEditExitEvent triggers the exit animation and
        // fragment removal.
        context?.stickerListener?.onCancel()
        context?.presenters?.post(StickerEditExitEvent())
    }
}
