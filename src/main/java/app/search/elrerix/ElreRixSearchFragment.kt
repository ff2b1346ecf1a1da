/*
 * Search result page for ElreRix items. It plugs ElreRixAdapter for display and ElreRixPageList
 * for paged loading into SearchResultPage, and reports "tag" as its keyword. It inflates the
 * shared search recycler layout without attaching it to the container. onDestroyView only defers
 * to the base class.
 */
package app.search.elrerix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import app.search.music.SearchResultPage
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.search.R

class ElreRixSearchFragment : SearchResultPage<ElreRix>() {
    override fun createAdapter(): BaseItemAdapter<ElreRix> {
        return ElreRixAdapter()
    }

    override fun newPageList(): PagedCollection<*, ElreRix> {
        return ElreRixPageList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.search_recycler_fragment_layout, container, false)
        return view
    }

    override fun getKeyword(): String {
        return "tag"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
