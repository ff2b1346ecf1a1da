/*
 * Handles the search bar's clear icon. A tap on it hides the icon, shows the search icon again and
 * empties the text field.
 */
package app.publish.atuser2

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.core.presenter.Presenter2
import app.model.lists.Callbacks
import g.m.d.publish.hashtag.AtUserContext
import com.dalrario.kwik.publish.R

class SearchBarPresenter : Presenter2<Callbacks, AtUserContext>() {
    lateinit var editText: EditText
    lateinit var searchView: ImageView
    lateinit var clearView: ImageView

    /**
     * Looks the views up once when the view is attached. onBind needs this to have run first, or
     * reading the lateinit fields throws UninitializedPropertyAccessException.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        editText = findViewById(R.id.search_et)
        searchView = findViewById(R.id.search_iv)
        clearView = findViewById(R.id.clear_search_iv)
    }

    override fun onBind(model: Callbacks, callerContext: AtUserContext) {
        super.onBind(model, callerContext)
        // The listener is set again on every bind and replaces the one set before.
        clearView.setOnClickListener {
            clearView.visibility = View.GONE
            searchView.visibility = View.VISIBLE
            editText.setText("")
        }
    }
}
