/*
 * Wires the clear button of the location search box, with its three views looked up once when the
 * view attaches.
 */
package g.m.d.y1.a1.location

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.core.presenter.Presenter2
import g.m.d.publish.hashtag.ActivityHolder
import com.dalrario.kwik.publish.R

class SearchEditPresenter : Presenter2<Any, ActivityHolder>() {

     private lateinit var editText: EditText
     private lateinit var clearView: ImageView
     private lateinit var searchView: ImageView

        override fun onViewAttached() {
            super.onViewAttached()
            editText = findViewById(R.id.search_et)
            searchView = findViewById(R.id.search_iv)
            clearView = findViewById(R.id.clear_search_iv)
        }

        override fun onBind(model: Any, callerContext: ActivityHolder) {
            super.onBind(model, callerContext)
            // Tapping clear swaps the clear icon back for the search icon and empties the field;
            // the listener is set again on every bind, replacing any earlier one.
            clearView.setOnClickListener {
                clearView.visibility = View.GONE
                searchView.visibility = View.VISIBLE
                editText.setText("")
            }
        }

}
