/*
 * Shows the sticker's time range as two labels. The start is fixed at 0.0 and the end is the
 * project's computed duration from EditorSdk2Utils, both with one decimal place.
 */
package app.sticker.editor.timeline

import android.widget.TextView
import app.core.presenter.Presenter2
import app.sticker.editor.timeline.context.StickerEditContext
import app.sticker.editor.timeline.model.StickerModel
import com.dalrario.kwik.sticker.R
import com.kwai.video.editorsdk2.EditorSdk2Utils

class TimeRangePresenter : Presenter2<StickerModel, StickerEditContext>() {

    private lateinit var startTimeView: TextView

    private lateinit var endTimeView: TextView

    override fun onViewAttached() {
        super.onViewAttached()

        startTimeView = findViewById(R.id.start_time_tv)
        endTimeView = findViewById(R.id.end_time_tv)
    }

    override fun onBind2(model: StickerModel, callerContext: StickerEditContext) {
        super.onBind2(model, callerContext)

        // The labels are filled only when the model has a sticker; otherwise they keep whatever
        // text they already had.
        model.sticker?.also {
            startTimeView.text = 0.0.formatTime()
            endTimeView.text = EditorSdk2Utils.getComputedDuration(callerContext.player?.project).formatTime()
        }
    }

    private fun Double.formatTime(): String {
        // Keeps one digit after the point, so 12.345 becomes "12.3". The default locale is used,
        // so the decimal separator can be a comma.
        return String.format("%.1f", this)
    }
}
