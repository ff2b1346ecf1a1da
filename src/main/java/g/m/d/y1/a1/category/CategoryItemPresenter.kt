/*
 * Renders one category chip in the publish category list and handles taps on it. Binding paints
 * the chip white with dark text when the model is checked, and translucent with light text
 * otherwise. A tap first rewrites the checked flags across the fragment adapter's items2 list,
 * then passes the model to the listener, then asks the adapter to redraw every row so the new
 * flags show.
 */
package g.m.d.y1.a1.category

import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.publish.CategoryFragment as PublishCategoryFragment
import com.dalrario.kwik.model.CategoryInfo
import com.dalrario.kwik.publish.R

class CategoryItemPresenter(val listener: PublishCategoryFragment.CategoryListener?, val categoryInfo: CategoryInfo?)
    : ItemPresenter<CategoryInfo>() {

    private lateinit var categoryNameView: TextView

    override fun onViewAttached() {
        super.onViewAttached()
        categoryNameView = findViewById(R.id.category_id)
    }

    override fun onBind(model: CategoryInfo, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        categoryNameView.text = model.categoryName
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous item's look.
        if (model.checked) {
            categoryNameView.background = DrawableBuilder.solid(R.color.color_ffffff, itemSize).build()
            categoryNameView.setTextColor(ResourceUtils.getColor(R.color.color_222222))
        } else {
            categoryNameView.background = DrawableBuilder.solid(R.color.color_1affffff, itemSize).build()
            categoryNameView.setTextColor(ResourceUtils.getColor(R.color.color_b2ffffff))
        }
        // The order matters: flags change before the listener sees the model, and
        // notifyDataSetChanged is needed because other rows' flags change too.
        categoryNameView.setOnClickListener {
            selectCategory(model);
            listener?.onCategorySelected(model);
            getFragment<PublishCategoryFragment>().originAdapter.notifyDataSetChanged()
        }
    }

    // Toggles the clicked category and unchecks all others.
    private fun selectCategory(info: CategoryInfo) {
        val adapter = getFragment<PublishCategoryFragment>().originAdapter
        var iterator = adapter.items2.iterator();
        while (iterator.hasNext()){
            val item = iterator.next()
            // Matching is by id, so tapping an already checked item leaves nothing checked; e.g.
            // ids 1, 2 and 3 with 2 checked: tapping 2 clears all, tapping 3 checks only 3.
            if (item.id == info.id) {
                item.checked = !item.checked
            } else {
                item.checked = false
            }
        }
    }

    /**
     * itemSize is 46dp converted to pixels once, when the class loads, and is passed as the second
     * argument of the solid drawable builder.
     */
    companion object {
        @JvmField
        val itemSize: Float = DensityUtils.dpToPx(46f).toFloat()
    }


}
