/*
 * Attaches the shared EditFocusListener to the search field, so focusing it sends a location-input
 * tracking event. The field is found by search_et when the view attaches, and the listener is set
 * on each bind.
 */
package g.m.d.y1.a1.location

import android.widget.EditText
import app.core.presenter.Presenter2
import g.m.d.publish.hashtag.ActivityHolder
import com.dalrario.kwik.publish.R

class SearchFocusPresenter : Presenter2<Any, ActivityHolder>() {
    private lateinit var editText: EditText

        override fun onViewAttached() {
            super.onViewAttached()
            editText = findViewById(R.id.search_et)
        }

        override fun onBind(model: Any, callerContext: ActivityHolder) {
            super.onBind(model, callerContext)
            editText.onFocusChangeListener = EditFocusListener
        }

}
