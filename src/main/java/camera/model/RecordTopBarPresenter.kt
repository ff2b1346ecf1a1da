/*
 * When the model is bound, gives the top bar a top-to-bottom gradient background. The gradient
 * runs through the color resources color_000000_alpha_12, color_000000_alpha_8 and
 * color_transparent, in that order.
 */
package camera.model

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import app.config.DrawableBuilder
import com.dalrario.kwik.record.R

class RecordTopBarPresenter : RecordBasePresenter()
{
    private val topLayout: View by lazyViewById(R.id.top_bar_layout)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        // A new drawable is built and set on each bind, replacing any background the layout
        // defined.
        topLayout.setBackground(DrawableBuilder.gradient(0)
            .withGradient(intArrayOf(
                R.color.color_000000_alpha_12,
                R.color.color_000000_alpha_8,
                R.color.color_transparent),
                orientation = GradientDrawable.Orientation.TOP_BOTTOM)
            .build())
    }
}
