/*
 * Adds a CategoryItemPresenter as a child bound to the category_id view, passing the listener and
 * category through to it.
 */
package g.m.d.y1.a1.category

import app.list.adapter.ItemPresenter
import app.publish.CategoryFragment as PublishCategoryFragment
import com.dalrario.kwik.model.CategoryInfo
import com.dalrario.kwik.publish.R

class CategoryPresenter(listener: PublishCategoryFragment.CategoryListener?, info: CategoryInfo?) : ItemPresenter<CategoryInfo>() {
    init {
        addChild(R.id.category_id, CategoryItemPresenter(listener, info))
    }
}
