/*
 * Shows the create-tag row: the tag text as the title, plus an add button that logs and broadcasts
 * the tag through TagCreateClickListener when tapped.
 */
package g.m.d.y1.a1.tag

import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.entity.TagItem
import com.dalrario.kwik.publish.R

class TagCreatePresenter : ItemPresenter<TagItem>() {

        private lateinit var titleView: TextView
        private lateinit var addTagView: TextView

        override fun onViewAttached() {
            super.onViewAttached()
            titleView = findViewById(R.id.tag_create_title)
            addTagView = findViewById(R.id.tag_create)
        }

        override fun onBind(model: TagItem, callerContext: ItemViewHolder.HolderContext) {
            super.onBind(model, callerContext)
            // The add button's translucent background, with itemSize (46dp in pixels) as its
            // radius argument, is set only while isModelBound is false; the title and listener are
            // refreshed on every bind.
            if (!isModelBound) {
                addTagView.background = DrawableBuilder.solid(R.color.color_1affffff, itemSize).build()
            }
            titleView.text = model.mTag
            addTagView.setOnClickListener(TagCreateClickListener(model));
        }

        companion object {
            @JvmField
            val itemSize: Float = DensityUtils.dpToPx(46f).toFloat()
        }

}
