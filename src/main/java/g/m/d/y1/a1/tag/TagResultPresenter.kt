/*
 * Renders one hashtag search result row with its title, view count and hot marker, and makes the
 * whole row clickable to select the tag.
 */
package g.m.d.y1.a1.tag

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import app.util2.ScreenSize
import com.dalrario.kwik.entity.TagItem
import com.dalrario.kwik.publish.R

class TagResultPresenter : ItemPresenter<TagItem>() {

    private lateinit var titleView:TextView
    private lateinit var descView:TextView
    private lateinit var hotIconView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        titleView = findViewById(R.id.tag_result_title)
        descView = findViewById(R.id.tag_result_desc)
        hotIconView = findViewById(R.id.hashtag_hot_icon)
    }

    override fun onBind(model: TagItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        descView.visibility = View.VISIBLE
        // The count is formatted by NumberFormatUtil.formatCount and inserted into the view_number
        // string resource.
        descView.text = ResourceUtils.getString(R.string.view_number, NumberFormatUtil.formatCount(model.mViewCount))
        // Title width is capped at the real screen width minus 160dp; e.g. a 1080px-wide screen at
        // 3x density gives 1080 - 480 = 600px.
        val maxWidth = ScreenSize.getRealWidth() - maxWidthOffset
        titleView.maxWidth = maxWidth
        titleView.text = model.mTag
        // Visibility is set in both cases, so a recycled row never shows a stale hot icon.
        hotIconView.visibility = if (model.isHot) View.VISIBLE else View.GONE
        rootView.setOnClickListener(TagResultClickListener(model))
    }

    companion object {
        @JvmField
        val maxWidthOffset = DensityUtils.dpToPx(160f).toInt()
    }

}
