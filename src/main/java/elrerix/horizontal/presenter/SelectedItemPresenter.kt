/*
 * Wires a TransformableConstraintLayout item for an ElreRixHorizontalItem. On bind it sets the
 * view's scale factor and sends clicks to the OnItemEventListener held in extra 1. It also
 * registers a selection listener that reports onItemShoot when the selected position matches this
 * item.
 */
package elrerix.horizontal.presenter

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.elrerix.horizontal.widget.TransformableConstraintLayout
import app.elrerix.horizontal.adapter.ElreRixHorizontalAdapter.OnItemEventListener
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class SelectedItemPresenter :
    ItemPresenter<ElreRixHorizontalItem>() {

    /**
     * Set when the listener is added, so later binds of this presenter don't register a second
     * one.
     */
    private var selectionListener: TransformableConstraintLayout.SelectionListener? = null
    private var boundContext: ItemViewHolder.HolderContext? = null

    override fun onBind(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        this.getView<TransformableConstraintLayout>().run {
            scaleFactor = 1.34f
            setOnClickListener {
                (getExtra2<Any>(1) as OnItemEventListener).onItemClick(getModel()!!, getPosition())
            }
            // Refreshed on every bind, so the listener that is already registered writes state to
            // the latest holder context.
            boundContext = callerContext
            if (selectionListener == null) addListener(object : TransformableConstraintLayout.SelectionListener {
                override fun onChildSelected(position: Int) {
                    if (!isDestroyed() && position == getPosition()) {
                        (getExtra2<Any>(1) as OnItemEventListener).onItemShoot(getModel()!!, getPosition())
                        boundContext?.putState(2, null)
                    }
                }
            }.also { selectionListener = it })
        }
    }

}
