/*
 * Builds the search page from child presenters: back button on back, header and clear handling
 * under id 0, and focus tracking on search_et.
 */
package g.m.d.y1.a1.location

import app.core.presenter.Presenter2
import g.m.d.publish.hashtag.ActivityHolder
import com.dalrario.kwik.publish.R

class SearchPagePresenter : Presenter2<Any, ActivityHolder>() {
    init {
        addChild(R.id.back, BackPresenter());
        addChild(0, SearchHeaderPresenter());
        addChild(0, SearchEditPresenter());
        addChild(R.id.search_et, SearchFocusPresenter());
    }
}
