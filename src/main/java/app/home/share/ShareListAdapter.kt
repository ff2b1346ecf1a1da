/*
 * Adapter for a row of share icons, filled from the list given to its constructor. Every item,
 * whatever its view type, is a 28 dp square ImageView bound by a new SharePresenter.
 */
package app.home.share

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.common.ui.DensityUtils

class ShareListAdapter(shareList: List<ShareModel>) : BaseItemAdapter<ShareModel>() {

    companion object {
        /**
         * Converted to pixels once, when the companion object is first used, and shared by all
         * items.
         */
        val iconSize: Int = DensityUtils.dpToPx(28f)
    }

    init {
        setItems(shareList)
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
        }
    }

    override fun createPresenter(viewType: Int): ItemPresenter<ShareModel> {
        return SharePresenter()
    }
}
