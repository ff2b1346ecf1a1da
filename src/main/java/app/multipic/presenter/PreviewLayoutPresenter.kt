/*
 * Resizes the preview container to fit its parent at the project's aspect ratio. This happens once
 * when the model is bound and again each time a CropInfo event arrives on the items bus.
 */
package app.multipic.presenter

import android.view.View
import android.view.ViewGroup
import com.dalrario.kwik.picedit.R
import com.xyz.library.mvps.Presenter
import app.draft.model.DraftProject
import app.editor.preview.AspectRatioUtils
import app.event.EventListener
import picedit.fragment.params.PicEditParams
import picedit.model.CropInfo

class PreviewLayoutPresenter : Presenter<DraftProject, PicEditParams>() {
    private val previewView: View by lazyViewById(R.id.fl_preview_container)

    override fun onModelBound(model: DraftProject, callerContext: PicEditParams) {
        super.onModelBound(model, callerContext)
        callerContext.items?.register(object : EventListener<CropInfo>() {
            override fun onEvent(info: CropInfo) {
                updateLayoutSize()
            }
        })
        updateLayoutSize()
    }

    private fun updateLayoutSize() {
        // Guards against CropInfo events delivered after this presenter is destroyed.
        if (isDestroyed()) {
            return
        }

        // The fit is computed against the parent's current width and height.
        val parent = previewView.parent as ViewGroup

        // Update final layout size.
        val fullScreenViewSizePair = AspectRatioUtils.computeFitSize(
                model.editorSdkProject,
                parent.width,
                parent.height
        )

        val layoutParams = previewView.layoutParams
        // Layout params are only reassigned when the size differs, because assigning them requests
        // a new layout pass.
        if (fullScreenViewSizePair.first == null || layoutParams.width != fullScreenViewSizePair.first
                || fullScreenViewSizePair.second == null || layoutParams.height != fullScreenViewSizePair.second) {
            layoutParams.width = fullScreenViewSizePair.first
            layoutParams.height = fullScreenViewSizePair.second

            previewView.layoutParams = layoutParams
        }
    }
}
