/*
 * Adapts ElreRix items into search result rows. Every row inflates the common search result layout
 * and is bound by an ElreRixTagHolder created with "search_face_magic", whatever the viewType.
 * setItems stores the items through the base class, then calls setState(1, items).
 */
package app.search.elrerix

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.util2.ViewUtils
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.search.R

class ElreRixAdapter : BaseItemAdapter<ElreRix>() {
    override fun setItems(items: List<ElreRix>) {
        super.setItems(items)
        setState(1, items)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<ElreRix> {
        return ElreRixTagHolder("search_face_magic")
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val view = ViewUtils.inflate3<View>(parent, R.layout.list_item_search_result_item_common)
        return view
    }

}
