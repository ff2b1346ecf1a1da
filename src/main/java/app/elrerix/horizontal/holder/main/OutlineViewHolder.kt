/*
 * Gives outline_view a transparent background with an inner stroke drawn from the color_ffffff
 * resource. This is set only when isModelBound is false. The download hooks are left as the empty
 * base versions, so the outline never changes with download state.
 */
package app.elrerix.horizontal.holder.main

import android.graphics.Color
import android.view.View
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class OutlineViewHolder : ElreRixViewHolder() {
    /**
     * Assigned in onViewAttached; onBind2 must not run before it.
     */
    private lateinit var mOutlineView: View
    override fun onViewAttached() {
        super.onViewAttached()
        mOutlineView = findViewById(R.id.outline_view)
    }

    override fun onBind2(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        if (!isModelBound) {
            val drawableBuilder = DrawableBuilder.solidColor(Color.TRANSPARENT)
            drawableBuilder.withInnerStrokeRes(
                R.color.color_ffffff,
                OUTLINE_WIDTH
            )
            drawableBuilder.withSelectedState(false)
            mOutlineView.background = drawableBuilder.build()
        }
    }

    companion object {
        /**
         * 2 dp is converted to pixels once; at a density of 3 it becomes 6 px.
         */
        private val OUTLINE_WIDTH: Int = DensityUtils.dpToPx(2.0f)
    }
}
