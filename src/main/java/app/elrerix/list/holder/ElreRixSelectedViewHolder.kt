/*
 * Stroked overlay that is visible only on the cell whose id matches the selected item. Each bind
 * sets visibility from slot 1. On the first bind, a listener is also registered on the bus in slot
 * 3, so select events update visibility without a rebind.
 */
package app.elrerix.list.holder

import android.view.View
import app.core.presenter.event.EventBus
import app.core.presenter.event.EventListener
import app.elrerix.list.adapter.event.ElreRixSelectEvent
import app.list.adapter.ItemViewHolder
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix

class ElreRixSelectedViewHolder : ElreRixBaseViewHolder() {
    private lateinit var mSelectedView: View

    override fun onViewAttached() {
        super.onViewAttached()
        mSelectedView = findViewById(R.id.selected_view)
    }

    override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            (callerContext.getState(3) as EventBus<EventListener<*>>).register(object : EventListener<ElreRixSelectEvent>() {
                override fun onEvent(event: ElreRixSelectEvent) {
                    // The listener compares against this presenter's current model, so it still
                    // works after the cell is rebound to another item.
                    getView<View>().visibility = if (this@ElreRixSelectedViewHolder.model?.id == event.getMagic()?.id) View.VISIBLE else View.GONE
                }
            })
            // Color 0 leaves the fill fully transparent, so only the 2dp white inner stroke is
            // drawn.
            val instance = DrawableBuilder.color(0)
            instance.withInnerStrokeRes(R.color.color_ffffff, selectedStrokeWidth)
            instance.withSelectedState(false)
            mSelectedView.background = instance.build()
        }
        // If slot 1 is null, only a model whose id is null would match.
        val selectedMagic = callerContext.getState(1) as ElreRix?
        getView<View>().visibility = when {
            this.model?.id != selectedMagic?.id -> View.GONE
            else -> View.VISIBLE
        }
    }

    companion object {
        private val selectedStrokeWidth = DensityUtils.dpToPx(2.0f)
    }
}
