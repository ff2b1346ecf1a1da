/*
 * Adapter for category rows: it inflates one row layout and gives each row a CategoryPresenter
 * holding the listener and category passed at construction. Either may be null, and how a null is
 * handled is left to CategoryPresenter.
 */
package g.m.d.publish.hashtag

import android.view.View
import android.view.ViewGroup
import com.dalrario.kwik.model.CategoryInfo
import com.dalrario.kwik.publish.R
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.publish.CategoryFragment
import g.m.d.y1.a1.category.CategoryPresenter
import app.util2.ViewUtils

class CategoryAdapter(private val callback: CategoryFragment.CategoryListener?, private val category: CategoryInfo?) : BaseItemAdapter<CategoryInfo>() {
    override fun createView(parent: ViewGroup?, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_publish_category)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<CategoryInfo> {
        return CategoryPresenter(callback, category)
    }
}
