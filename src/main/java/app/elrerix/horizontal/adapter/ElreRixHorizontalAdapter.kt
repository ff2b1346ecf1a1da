/*
 * Maps each ElreRixHorizontalItem's type to a presenter and a layout. SHOOT_TYPE gets
 * ScrollItemGroupPresenter with the shoot layout, MAIN_TYPE gets MainItemViewHolder with the main
 * layout, and MORE_TYPE gets ItemGroupPresenter with the more layout. Any other type falls back to
 * the main presenter and layout. getItemViewType supplies the type that both factories switch on,
 * so the two when blocks must stay in step.
 */
package app.elrerix.horizontal.adapter

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.util2.ViewUtils
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.holder.main.MainItemViewHolder
import elrerix.horizontal.presenter.ItemGroupPresenter
import elrerix.horizontal.scroll.ScrollItemGroupPresenter
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class ElreRixHorizontalAdapter : BaseItemAdapter<ElreRixHorizontalItem>() {
    fun setItemListener(listener: OnItemEventListener) {
        // State key 1 is read back by the main item presenters.
        setState(1, listener)
    }

    override fun getItemViewType(position: Int): Int {
        // The !! throws if the adapter holds no item at this position.
        return getItem(position)!!.type
    }

    override fun createPresenter(viewType: Int): ItemPresenter<ElreRixHorizontalItem> {
        return when (viewType) {
            ElreRixHorizontalItem.SHOOT_TYPE -> ScrollItemGroupPresenter()
            ElreRixHorizontalItem.MAIN_TYPE -> MainItemViewHolder()
            ElreRixHorizontalItem.MORE_TYPE -> ItemGroupPresenter()
            else -> MainItemViewHolder()
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            ElreRixHorizontalItem.MORE_TYPE -> ViewUtils.inflate(parent, R.layout.face_magic_horizontal_more_item)
            ElreRixHorizontalItem.MAIN_TYPE -> ViewUtils.inflate(parent, R.layout.face_magic_horizontal_main_item)
            ElreRixHorizontalItem.SHOOT_TYPE -> ViewUtils.inflate(parent, R.layout.face_magic_horizontal_shoot_item)
            else -> ViewUtils.inflate(parent, R.layout.face_magic_horizontal_main_item)
        }
    }

    /**
     * Reaches CardViewHolder through state key 1; both methods receive the item and its adapter
     * position.
     */
    interface OnItemEventListener {
        fun onItemClick(item: ElreRixHorizontalItem, position: Int)
        fun onItemShoot(item: ElreRixHorizontalItem, position: Int)
    }
}
