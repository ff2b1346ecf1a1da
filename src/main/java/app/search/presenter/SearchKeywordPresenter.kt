package app.search.presenter

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.search.model.SearchModel
import app.search.music.SearchResultMusicFragment
import app.util2.KeyboardUtils
import com.dalrario.kwik.music.R
import com.dalrario.kwik.search.data.MusicSearchHistoryConfig
import com.xyz.library.mvps.Presenter
import g.m.d.search.controller.SearchFragmentController
import g.m.d.search.event.SearchHistoryEvent
import g.m.d.search.event.SearchKeywordEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The keyword field. A keyword searched from the keyboard, or a kept one tapped in the history, is
 * kept at the head of the history, and its results take the history's place.
 */
class SearchKeywordPresenter : Presenter<SearchModel, SearchFragmentController>() {
    private val mEditText: EditText by lazyViewById(R.id.search_edit_text)
    private val mHistoryLayout: View by lazyViewById(R.id.search_assist_layout)
    private val mResultLayout: View by lazyViewById(R.id.search_container_layout)

    override fun onModelBound(model: SearchModel, callerContext: SearchFragmentController) {
        super.onModelBound(model, callerContext)
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mEditText.text.toString())
                true
            } else {
                false
            }
        }
        // The field takes the focus from the page's root, which closes the page on back: back on
        // the field closes it too.
        mEditText.setOnKeyListener { _, keyCode, event ->
            val back = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
            if (back) {
                callerContext.fragment.dispatchClose(1)
            }
            back
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread because the search changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchKeywordEvent) {
        mEditText.setText(event.keyword)
        mEditText.setSelection(mEditText.length())
        search(event.keyword)
    }

    private fun search(text: String) {
        val keyword = text.trim()
        // An empty field searches nothing.
        if (keyword.isEmpty()) {
            return
        }
        model.keyword = keyword
        MusicSearchHistoryConfig.addKeyword(keyword)
        EventBus.getDefault().post(SearchHistoryEvent(MusicSearchHistoryConfig.getHistory()))
        KeyboardUtils.hideSoftInput(mEditText)
        // The root hears back once the field is done with.
        callerContext.fragment.view?.requestFocus()
        callerContext.fragment.childFragmentManager.beginTransaction()
            .replace(R.id.search_container_layout, SearchResultMusicFragment.newInstance(keyword))
            .commitAllowingStateLoss()
        mHistoryLayout.visibility = View.GONE
        mResultLayout.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
