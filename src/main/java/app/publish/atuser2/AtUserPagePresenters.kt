/*
 * Builds the page-level presenter for the user-picker screen: the back and done buttons, clearing
 * the search field, and focus tracking on that field.
 */
package app.publish.atuser2

import app.core.presenter.Presenter2
import app.model.lists.Callbacks
import g.m.d.publish.hashtag.AtUserContext
import com.dalrario.kwik.publish.R

class AtUserPagePresenters : Presenter2<Callbacks, AtUserContext>() {
    init {
        addChild(R.id.back, BackButtonPresenter())
        addChild(R.id.done, DoneButtonPresenter())
        addChild(0, SearchBarPresenter())
        addChild(R.id.search_et, SearchFocusPresenter())
    }
}
