/*
 * Sends a tracking event whenever the search field gains focus.
 */
package app.publish.atuser2

import android.view.View
import android.widget.EditText
import app.core.presenter.Presenter2
import app.model.lists.Callbacks
import g.m.d.publish.hashtag.AtUserContext
import com.dalrario.kwik.publish.R
import publish.tracking.PublishTracker

class SearchFocusPresenter : Presenter2<Callbacks, AtUserContext>() {
    lateinit var editText: EditText

    override fun onViewAttached() {
        super.onViewAttached()
        editText = findViewById(R.id.search_et)
    }

    /**
     * Holds no state, so a single object is shared by every bind and instance.
     */
    object SearchFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Losing focus sends nothing, so each time the field gains focus exactly one event is
            // tracked.
            if (hasFocus) {
                PublishTracker.trackFriendsInput()
            }
        }
    }

    override fun onBind(model: Callbacks, callerContext: AtUserContext) {
        super.onBind(model, callerContext)
        // Set on each bind, which replaces any earlier focus listener on the field.
        editText.onFocusChangeListener = SearchFocusListener
    }
}
