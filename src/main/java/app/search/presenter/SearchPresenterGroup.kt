package app.search.presenter

import app.search.model.SearchModel
import com.xyz.library.mvps.Presenter
import g.m.d.search.controller.SearchFragmentController

/**
 * The root presenter of the music search page: MusicSearchFragment binds it to the page's view,
 * then to the page's model and controller; the page's presenters are added to it as children and
 * bound with it.
 */
class SearchPresenterGroup : Presenter<SearchModel, SearchFragmentController>()
