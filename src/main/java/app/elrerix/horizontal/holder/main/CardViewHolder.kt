package app.elrerix.horizontal.holder.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.ItemViewHolder
import app.elrerix.ElreRixDownloader
import app.elrerix.horizontal.adapter.ElreRixHorizontalAdapter
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem
import com.dalrario.kwik.elrerix.horizontal.layoutmanager.ElreRixHorizontalLayoutManager
import com.dalrario.kwik.elrerix.horizontal.widget.TransformableConstraintLayout
import app.elrerix.isElreRixReady

/**
 * A click scrolls this card into selection, and the item action runs from onChildSelected when the
 * index matches. The parent must be a RecyclerView using ElreRixHorizontalLayoutManager.
 */
class CardViewHolder : ElreRixViewHolder() {
    private var selectionListener: TransformableConstraintLayout.SelectionListener? = null
    override fun onBind2(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        val layout = getView2<View>() as TransformableConstraintLayout
        layout.scaleFactor = 1.34f
        layout.setOnClickListener {
            val parent = it.parent as RecyclerView
            val layoutManager = parent.layoutManager as ElreRixHorizontalLayoutManager
            layoutManager.scrollToCenter(parent, position)
        }
        if (selectionListener == null) selectionListener = object : TransformableConstraintLayout.SelectionListener {
            override fun onChildSelected(index: Int) {
                if (!isDestroyed) {
                    if (index == position) {
                        onItemTapped()
                    }
                }
            }
        }.also { layout.addListener(it) }
    }

    override fun showDownloadedState() {
        super.showDownloadedState()
        // State key 2 holds the item to apply once its download finishes.
        val fresh = getExtra2<ElreRixHorizontalItem>(2)
        // Uses ElreRixHorizontalItem.equals, which means the same type and the same elreRix.
        if (model == fresh) {
            onItemTapped()
        }
    }

    private fun onItemTapped() {
        // Items without an id are ignored.
        if (elreRix.id.isNullOrEmpty()) {
            return
        }
        // Key 2 keeps this model in the first and third branches. A later showDownloadedState for
        // an equal item then runs onItemTapped again, while the middle branch clears the key.
        if (ElreRixDownloader.isDownloaded(elreRix)) {
            callerContext!!.putState(
                2,
                model
            )
            notifyItemShoot()
        } else if (isElreRixReady(elreRix)) {
            callerContext!!.putState(
                2,
                null
            )
            notifyItemSelected()
        } else {
            callerContext!!.putState(
                2,
                model
            )
            ElreRixDownloader.startDownload(elreRix)
            // The downloading state is shown at once rather than waiting for the first progress
            // callback.
            showDownloadingState()
            notifyItemShoot()
        }
    }

    private fun notifyItemSelected() {
        val eventListener = getExtra2<Any>(1) as ElreRixHorizontalAdapter.OnItemEventListener
        eventListener.onItemShoot(model!!, position)
    }

    private fun notifyItemShoot() {
        val eventListener = getExtra2<Any>(1) as ElreRixHorizontalAdapter.OnItemEventListener
        // Passes a new main item with a null elreRix, not this model.
        eventListener.onItemShoot(ElreRixHorizontalItem.ElreRixMainItem.create(), position)
    }
}
