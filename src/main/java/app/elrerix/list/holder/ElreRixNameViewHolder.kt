/*
 * Name label cell, added only in forced test mode. On the first bind it becomes visible and gets a
 * translucent background. On every bind its text is set to the item's chineseName.
 */
package app.elrerix.list.holder

import android.view.View
import android.widget.TextView
import app.list.adapter.ItemViewHolder
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.model.ElreRix

class ElreRixNameViewHolder : ElreRixBaseViewHolder() {
    private lateinit var mNameView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        mNameView = findViewById(R.id.name_view)
    }

    override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (!isModelBound) {
            mNameView.visibility = View.VISIBLE
            val instance = DrawableBuilder.alphaColorRes(R.color.color_000000_alpha_38)
            // Only the last two corner radii are rounded, each by 13dp converted to pixels.
            instance.withCornerRadii(0.0f, 0.0f, cornerRadius.toFloat(), cornerRadius.toFloat())
            mNameView.background = instance.build()
        }
        mNameView.text = model.chineseName
    }

    companion object {
        private val cornerRadius = DensityUtils.dpToPx(13.0f)
    }
}
