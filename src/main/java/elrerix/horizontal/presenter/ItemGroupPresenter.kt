/*
 * Builds a presenter that puts a CoverImagePresenter on the cover_view child and a
 * SelectedItemPresenter on the child keyed 0.
 */
package elrerix.horizontal.presenter

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class ItemGroupPresenter : ItemPresenter<ElreRixHorizontalItem>() {
    init {
        addChild(R.id.cover_view, CoverImagePresenter())
        addChild(0, SelectedItemPresenter())
    }
}
