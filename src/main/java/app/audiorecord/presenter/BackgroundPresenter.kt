/*
 * Gives the bound view a dark drawable background with two corners rounded by 10 dp and no
 * selected state.
 */
package app.audiorecord.presenter

import app.common.ui.dpToPx
import app.config.DrawableBuilder
import com.dalrario.kwik.audiorecord.R
import com.dalrario.kwik.audiorecord.context.AudioRecordContext
import com.dalrario.kwik.audiorecord.model.AudioRecordProject
import com.xyz.library.mvps.Presenter

class BackgroundPresenter : Presenter<AudioRecordProject, AudioRecordContext>() {

    companion object {
        /**
         * Computed once in the companion and shared by every instance, as the pixel size of 10 dp.
         */
        @JvmField
        val cornerRadius = 10f.dpToPx()
    }

    override fun onModelBound(model: AudioRecordProject, callerContext: AudioRecordContext) {
        super.onModelBound(model, callerContext)
        view.background = DrawableBuilder.fromColor(R.color.color_222222).apply {
            // The first two radii take the 10 dp value and the last two stay square.
            withCornerRadii(cornerRadius.toFloat(), cornerRadius.toFloat(), 0f, 0f)
            withSelectedState(false)
        }.build()
    }
}
