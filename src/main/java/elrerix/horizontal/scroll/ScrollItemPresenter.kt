/*
 * Binds an ElreRixHorizontalItem to a TransformableConstraintLayout in a scrolling row. A click
 * scrolls this item to the centre through the layout manager. When the layout reports this item's
 * position as selected, the OnItemEventListener in extra 1 gets onItemShoot.
 */
package elrerix.horizontal.scroll

import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.elrerix.horizontal.layoutmanager.ElreRixHorizontalLayoutManager
import com.dalrario.kwik.elrerix.horizontal.widget.TransformableConstraintLayout
import app.elrerix.horizontal.adapter.ElreRixHorizontalAdapter.OnItemEventListener
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class ScrollItemPresenter : ItemPresenter<ElreRixHorizontalItem>() {
    /**
     * Holds the last view that received the selection listener. It is compared by identity, so a
     * rebind to the same view adds no duplicate listener, while a new view gets one.
     */
    private var listenedView: TransformableConstraintLayout? = null
    private var holderContext: ItemViewHolder.HolderContext? = null
    override fun onBind(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        holderContext = callerContext
        this.getView<TransformableConstraintLayout>().run {
            // 58/36 is about 1.61, larger than the 1.34 used by SelectedItemPresenter.
            scaleFactor = 58f / 36f
            setOnClickListener {
                // This assumes the item view is a direct child of a RecyclerView using
                // ElreRixHorizontalLayoutManager. Any other parent or layout manager makes the
                // cast throw.
                val recyclerView = it.parent as RecyclerView
                (recyclerView.layoutManager as ElreRixHorizontalLayoutManager)
                    .scrollToCenter(recyclerView, getPosition())
            }
            if (listenedView !== this) {
            listenedView = this
            addListener(object : TransformableConstraintLayout.SelectionListener {
                override fun onChildSelected(position: Int) {
                    if (!isDestroyed() && position == getPosition()) {
                        (getExtra2<Any>(1) as OnItemEventListener).onItemShoot(getModel()!!, getPosition())
                        // Uses the context from the latest bind, read at the moment the selection
                        // fires.
                        holderContext?.putState(2, null)
                    }
                }
            })
            }
        }
    }
}
