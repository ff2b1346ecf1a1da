/*
 * Shows a searchable, paged list of locations around the coordinates passed in the fragment
 * arguments. onCreateView inflates the layout, reads latitude and longitude and attaches a fresh
 * SearchPagePresenter; onViewCreated then wires the search field, and onActivityCreated binds that
 * presenter to a holder carrying the host activity. Each text change puts the query into the
 * LocationPager as its cursor and refreshes the list, while the search and clear icons swap
 * depending on whether the field is empty.
 */
package app.publish

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.page.ThemedPageActivity as BaseActivity
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import com.dalrario.kwik.model.LocationInfo
import app.core.presenter.Presenter2
import com.dalrario.kwik.publish.R
import g.m.d.publish.hashtag.ActivityHolder
import g.m.d.publish.hashtag.LocationAdapter
import app.data.paging.LocationPager
import g.m.d.y1.a1.location.SearchPagePresenter
import app.model.lists.LocationList
import app.paging.model.PagedCollection
import app.util2.KeyboardUtils

class PublishLocationFragment : RefreshRecyclerFragment<LocationInfo>() {
    lateinit var searchView: ImageView
    lateinit var clearView: ImageView
    lateinit var searchEditText: EditText
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Model passed to presenter5.bindModel; its mActivity is set in onActivityCreated.
     */
    private val locationModel = ActivityHolder()

    override fun createAdapter(): BaseItemAdapter<LocationInfo> {
        return LocationAdapter()
    }

    /**
     * Passes the position as one "lat,lng" string; for latitude 1.5 and longitude 2.0 it is
     * "1.5,2.0".
     */
    override fun createPresenter(): PagedCollection<LocationList, LocationInfo> {
        val latlng = "$latitude,$longitude"
        return LocationPager(latlng)
    }


    private fun bindSearchListeners() {
        searchEditText.addTextChangedListener(object : TextWatcher {
            // Runs after every edit: the whole text becomes the pager cursor, a load still in
            // progress is disposed, and refresh() starts again with the new query. The casts
            // require presenter to be the LocationPager built by createPresenter.
            override fun afterTextChanged(s: Editable) {
                (presenter as LocationPager).cursor = s.toString()
                if ((presenter as LocationPager).isLoading) {
                    (presenter as LocationPager).dispose();
                }
                refresh()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Reads the field rather than s; any non-empty text hides the search icon and shows
            // the clear icon, and empty text reverses it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editable = searchEditText.text
                if (editable.isNotEmpty()) {
                    searchView.visibility = View.GONE
                    clearView.visibility = View.VISIBLE
                } else {
                    searchView.visibility = View.VISIBLE
                    clearView.visibility = View.GONE
                }
            }
        })

        searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search action is consumed even with empty text, and the keyboard then stays
                // up. Other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏虚拟键盘
                    if (!TextUtils.isEmpty(searchEditText.text)) {
                        KeyboardUtils.hideSoftInput(searchEditText)
                    }
                    return true
                }
                return false
            }
        })
    }


    /**
     * Recreated with each view; onCreateView destroys the previous instance before replacing it.
     */
    private lateinit var presenter5: Presenter2<Any, ActivityHolder>
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host activity must be a BaseActivity, or this cast throws; onActivityCreated runs
        // after onCreateView, so presenter5 is already set.
        locationModel.mActivity = activity as BaseActivity
        presenter5.bindModel(Any(), locationModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_publish_location, container, false)
        searchEditText = view.findViewById(R.id.search_et)!!
        searchView = view.findViewById(R.id.search_iv)!!
        clearView = view.findViewById(R.id.clear_search_iv)!!
        // arguments must be non-null; Bundle.getDouble returns 0.0 for a missing key, giving
        // position "0.0,0.0".
        latitude = arguments!!.getDouble("latitude")
        longitude = arguments!!.getDouble("longitude")
        if (::presenter5.isInitialized) presenter5.destroy()
        presenter5 = SearchPagePresenter()
        presenter5.attachView(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter5.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound here because the views these listeners use are assigned in onCreateView, which
        // runs first.
        bindSearchListeners()
    }
}
