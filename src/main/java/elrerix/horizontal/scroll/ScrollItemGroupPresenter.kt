/*
 * Builds a presenter with one ScrollItemPresenter registered as child 0.
 */
package elrerix.horizontal.scroll

import app.list.adapter.ItemPresenter
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class ScrollItemGroupPresenter : ItemPresenter<ElreRixHorizontalItem>() {
    init {
        addChild(0, ScrollItemPresenter())
    }
}
