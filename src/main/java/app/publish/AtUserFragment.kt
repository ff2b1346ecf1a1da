/*
 * Hosts a searchable, paged list of users to pick from, fed by an AtUserPager and shown through an
 * AtUserAdapter. onCreateView inflates the layout, looks up the views and attaches the page
 * presenter. onViewCreated wires the search box and styles the backgrounds. onActivityCreated
 * reads the "key_params" argument and seeds the shared Callbacks model and AtUserContext before
 * binding them to the page presenter. Typing in the search box sets the pager's keyword and
 * triggers a refresh, and the list is fully redrawn after every successful load.
 */
package app.publish

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.ui.DensityUtils
import app.config.DrawableBuilder.roundRect as gradientBox
import app.config.DrawableBuilder.roundRect as roundedBox
import app.config.DrawableBuilder.tintedIcon
import app.core.presenter.Presenter2
import app.publish.atuser2.AtUserPagePresenters
import g.m.d.publish.hashtag.AtUserAdapter
import g.m.d.publish.hashtag.AtUserContext
import app.model.lists.AtUserList
import app.model.lists.Callbacks
import app.data.paging.AtUserPager
import app.page.ThemedPageActivity
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import app.util2.KeyboardUtils
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.module.impl.atuser.AtUserParams
import com.dalrario.kwik.publish.R

class AtUserFragment : RefreshRecyclerFragment<AtUserInfo>() {

    /**
     * This model and the controller are created once per fragment and shared: the adapter gets the
     * controller, and the page presenter gets both in onActivityCreated.
     */
    private val model = Callbacks()
    private val atUserController = AtUserContext()

    /**
     * Created and attached to the inflated view in onCreateView, bound to the model in
     * onActivityCreated, and destroyed in onDestroy, so it must only be touched between those
     * calls.
     */
    private lateinit var pagePresenter: Presenter2<Callbacks, AtUserContext>
    private lateinit var searchUserLayout: LinearLayout
    private lateinit var searchEditText: EditText
    private lateinit var searchView: ImageView
    private lateinit var clearView: ImageView
    private lateinit var rootView: View
    private lateinit var tagIconView: ImageView

    override fun createAdapter(): BaseItemAdapter<AtUserInfo> {
        return AtUserAdapter(atUserController)
    }

    override fun createPresenter(): PagedCollection<AtUserList, AtUserInfo> {
        return AtUserPager()
    }

    override fun onLoadSuccess(isRefresh: Boolean, isEmpty: Boolean) {
        super.onLoadSuccess(isRefresh, isEmpty)
        // Redraws the whole list after every successful load, whether it was a refresh or a
        // load-more and whether or not it returned items.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Requires the fragment arguments to be set, or it throws NullPointerException. It may still
     * return null if no parcelable is stored under "key_params".
     */
    private val atUserParams: AtUserParams?
        get() {
            val params = arguments ?: throw NullPointerException()
            return params.getParcelable("key_params")
        }

    private fun bindSearchListeners() {
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the search icon while the box is empty and the clear icon once any text is
                // present.
                if (!TextUtils.isEmpty(s)) {
                    searchView.visibility = View.GONE
                    clearView.visibility = View.VISIBLE
                } else {
                    searchView.visibility = View.VISIBLE
                    clearView.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
                // This cast holds because createPresenter always returns an AtUserPager.
                val pager = presenter as AtUserPager
                pager.keyword = s.toString()
                // Stops a load that is still running for the previous keyword before refresh()
                // starts loading for the new one.
                if (pager.isLoading) {
                    pager.dispose()
                }
                refresh()
            }
        })

        // The search action is consumed by returning true, and the keyboard is hidden only when
        // some text was entered. Any other action returns false so the default handling still
        // runs.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(searchEditText.text)) {
                    KeyboardUtils.hideSoftInput(searchEditText)
                }
                true
            } else {
                false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This cast throws if the host activity is not a ThemedPageActivity.
        atUserController.activity = activity as ThemedPageActivity
        // Both !! reads fail with an exception when the arguments carry no AtUserParams. The start
        // index feeds the controller, the model and the adapter before the model is bound.
        val startIndex = atUserParams!!.mStartIndex
        atUserController.onIndexRemoved(startIndex)
        model.selectIndex(startIndex)
        model.selectName(atUserParams!!.mKeyword)
        mAdapter.setState(2, startIndex)
        // Binding runs last, so the presenter sees the model already holding the start index and
        // keyword.
        pagePresenter.bindModel(model, atUserController)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_publish_at_user, container, false)
        searchUserLayout = view.findViewById(R.id.ll_search_user)!!
        searchEditText = view.findViewById(R.id.search_et)!!
        searchView = view.findViewById(R.id.search_iv)!!
        clearView = view.findViewById(R.id.clear_search_iv)!!
        tagIconView = view.findViewById(R.id.search_icon)!!
        rootView = view.findViewById(R.id.root_layout)!!
        pagePresenter = AtUserPagePresenters()
        pagePresenter.attachView(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        pagePresenter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSearchListeners()
        val rootBackground = gradientBox(R.color.color_f8f8f8)
        // The first two corners get the 10 dp-based radius and the last two stay square.
        rootBackground.withCornerRadii(rootCornerRadius, rootCornerRadius, 0f, 0f)
        rootView.setBackgroundDrawable(rootBackground.build())
        searchUserLayout.setBackgroundDrawable(roundedBox(R.color.color_ffffff, searchLayoutRadius).build())
        tagIconView.setImageDrawable(tintedIcon(R.drawable.ic_friend_post, R.color.color_33222222).build())
        searchView.setImageDrawable(tintedIcon(R.drawable.ic_seach_white_24, R.color.color_222222).build())
    }

    companion object {

        /**
         * Both radii are computed once, when the companion is first used. The root radius is
         * converted to Float for withCornerRadii, while the search box radius stays an Int.
         */
        val rootCornerRadius = DensityUtils.dpToPx(10f).toFloat()

        val searchLayoutRadius = DensityUtils.dpToPx(24f)
    }
}
