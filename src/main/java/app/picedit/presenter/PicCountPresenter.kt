/*
 * Shows which picture is on screen as "current/total": it starts at the first of the draft's
 * images and then follows Dimensions events from the presenter bus, which carry the zero-based
 * index as width and the total as height.
 */
package app.picedit.presenter

import android.widget.TextView
import app.core.presenter.event.EventListener
import picedit.model.Dimensions
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter

class PicCountPresenter : Presenter<DraftProject, PicEditState>() {
    private val numViewProperty: TextView by lazyViewById(R.id.tv_multi_edit_pic_num)

    private fun getNumView(): TextView = numViewProperty

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)

        // Setup is skipped once isModelBound() is true, so the Dimensions listener is not registered
        // again.
        if (isModelBound()) {
            return
        }

        // With no image paths, the text is never set and no listener is registered.
        model.imagePaths?.also { list ->
            updateNumText(0, list.size)

            callerContext.presenters?.register(object : EventListener<Dimensions>() {
                override fun onEvent(event: Dimensions) {
                    event.apply {
                        updateNumText(width, height)
                    }
                }
            })
        }
    }

    private fun updateNumText(curNum: Int, sum: Int) {
        // The zero-based index is shifted by one, so index 0 of 5 pictures reads "1/5".
        getNumView()?.text = "${curNum + 1}/$sum"
    }
}
