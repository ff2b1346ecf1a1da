/*
 * Shows suggested users as cards: each item view is inflated from the recommend-user layout and
 * bound by a PymkCardPresenter, and incoming lists are copied before they reach the base adapter.
 */
package app.homepage.pymk

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ViewUtils
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.user.User

class PymkAdapter : BaseItemAdapter<User>() {
    override fun createPresenter(viewType: Int): ItemPresenter<User> {
        return PymkCardPresenter()
    }

    override fun createHolderContext(): ItemViewHolder.HolderContext {
        return super.createHolderContext()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_follow_recommend_user_item)
    }

    /**
     * The base adapter receives a fresh list, so later changes the caller makes to its own list do
     * not reach the shown items.
     */
    override fun setItems(items: MutableList<User>) {
        val copyItems: MutableList<User> = ArrayList()
        copyItems.addAll(items)

        super.setItems(copyItems)
    }
}
