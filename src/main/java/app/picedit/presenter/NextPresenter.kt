/*
 * Sets up the button that moves on from editing: it gets a rounded violet background, reads
 * "finish" for drafts from "comment" and "next" otherwise, and posts an ExportRequestEvent when
 * tapped. While the publish manager still has tasks, the tap shows a toast instead and nothing is
 * exported.
 */
package app.picedit.presenter

import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import picedit.model.ExportRequestEvent
import app.draft.model.DraftProject
import app.picedit.state.PicEditState
import app.publish.PublishManager
import app.util2.TouchFeedback
import com.dalrario.kwik.picedit.R
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.mvps.Presenter
import org.greenrobot.eventbus.EventBus

class NextPresenter : Presenter<DraftProject, PicEditState>() {
    private val nextViewProperty: TextView by lazyViewById(R.id.next_view)

    private fun getNextView(): TextView = nextViewProperty

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)

        getNextView().background = DrawableBuilder.roundRect(R.color.color_7547ff, radius.toFloat()).build()
        getNextView().text = if (model.passThroughParams.source == "comment") ResourceUtils.getString3(R.string.finish) else ResourceUtils.getString3(R.string.next)

        TouchFeedback.applyBounce(getNextView())

        getNextView().setOnClickListener { onNextAction() }
    }

    private fun onNextAction() {
        if (PublishManager.getInstance().hasTasks()) {
            // The toast text is chosen by whether the publish manager is working at that moment.
            ToastUtil.normal(if (PublishManager.getInstance().isWorking) ResourceUtils.getString3(R.string.file_uploading_fail) else ResourceUtils.getString3(R.string.file_uploading))
            return
        }
        // Export is requested only when no publish task is pending.
        EventBus.getDefault().post(ExportRequestEvent())
    }

    companion object {
        /**
         * Computed once, on first use of the companion, by converting 20 dp to pixels; it is the
         * corner radius of the button background.
         */
        private val radius: Float = DensityUtils.dpToPx(20f).toFloat()
    }
}
