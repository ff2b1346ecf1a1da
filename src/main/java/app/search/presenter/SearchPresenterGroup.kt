package app.search.presenter

import app.search.model.SearchModel
import com.dalrario.kwik.music.R
import com.xyz.library.mvps.Presenter
import g.m.d.search.controller.SearchFragmentController

/**
 * The root presenter of the music search page: MusicSearchFragment binds it to the page's view,
 * then to the page's model and controller; the page's presenters are added to it as children and
 * bound with it.
 */
class SearchPresenterGroup : Presenter<SearchModel, SearchFragmentController>() {
    init {
        // The history is added under its container's id; the keyword field binds the whole page.
        addChild(R.id.search_assist_layout, SearchHistoryPresenter())
        addChild(0, SearchKeywordPresenter())
    }
}
