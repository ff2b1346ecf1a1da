/*
 * Puts a fresh history list in the search page's assist container each time the page's model is
 * bound.
 */
package app.search.presenter

import app.search.model.SearchModel
import com.dalrario.kwik.music.R
import com.xyz.library.mvps.Presenter
import g.m.d.search.controller.SearchFragmentController
import g.m.d.search.history.HistoryFragment

/**
 * Shows the kept keywords (HistoryFragment) in the page's assist layout.
 */
class SearchHistoryPresenter : Presenter<SearchModel, SearchFragmentController>() {
    override fun onModelBound(model: SearchModel, callerContext: SearchFragmentController) {
        super.onModelBound(model, callerContext)
        // Replace drops any fragment the container held; allowing state loss makes a bind after
        // the page's state is saved commit instead of throwing.
        callerContext.fragment.childFragmentManager.beginTransaction()
            .replace(R.id.search_assist_layout, HistoryFragment.create())
            .commitAllowingStateLoss()
    }
}
