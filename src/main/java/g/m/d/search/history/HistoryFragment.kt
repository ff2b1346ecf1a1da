/*
 * Shows the stored search history in a list and keeps it in step with MusicSearchHistoryConfig. It
 * registers with EventBus in onViewCreated and unregisters in onDestroyView, so SearchHistoryEvent
 * updates arrive only while the view exists. Tapping a keyword posts a SearchKeywordEvent tagged
 * SEARCH_HISTORY. Removing a keyword or pressing clear updates the config and then redraws through
 * showHistory, which also sets the visibility of the clear button, the title and the divider.
 */
package g.m.d.search.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseFragment
import com.dalrario.kwik.music.R
import com.dalrario.kwik.search.data.MusicSearchHistoryConfig
import g.m.d.search.event.SearchHistoryEvent
import g.m.d.search.event.SearchKeywordEvent
import app.util2.KeyboardUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : BaseFragment() {
    private val listener: KeywordListener = KeywordListener()
    lateinit var mLine: View
    lateinit var mCleanTv: TextView
    lateinit var mHistoryTv: TextView
    lateinit var mAdapter: HistoryAdapter
    lateinit var mRecyclerView: RecyclerView

    /**
     * This is an inner class so that removal can call showHistory on this fragment.
     */
    inner class KeywordListener : HistoryListener {
        override fun onKeywordSelected(keyword: String) {
            EventBus.getDefault().post(
                SearchKeywordEvent(
                    keyword, "SEARCH_HISTORY"
                )
            )
        }

        /**
         * Reads the history again after the removal instead of editing the adapter's list
         * directly.
         */
        override fun onKeywordRemoved(keyword: String) {
            MusicSearchHistoryConfig.removeKeyword(keyword)
            showHistory(MusicSearchHistoryConfig.getHistory())
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.music_search_history_fragment, container, false)
    }

    companion object {
        fun create(): HistoryFragment {
            return HistoryFragment()
        }
    }

    /**
     * Delivered on the main thread, where the views are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchHistoryEvent) {
        showHistory(event.keywords)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        mLine = view.findViewById<View>(R.id.line)!!
        mCleanTv = view.findViewById<TextView>(R.id.clean_history_tv)!!
        mHistoryTv = view.findViewById<TextView>(R.id.search_history_tv)!!
        mRecyclerView = view.findViewById<RecyclerView>(R.id.search_history_rv)!!
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = HistoryAdapter()
        // The adapter keeps this list object and refills it in place on every showHistory.
        mAdapter.setList(MusicSearchHistoryConfig.getHistory())
        mAdapter.setListener(listener)
        mRecyclerView.adapter = mAdapter
        showHistory(MusicSearchHistoryConfig.getHistory())
        mCleanTv.setOnClickListener {
            MusicSearchHistoryConfig.clearHistory()
            // An empty list hides the title, the divider and the clear button.
            showHistory(mutableListOf())
        }
        // Hide the keyboard while the history list is being dragged.
        mRecyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                KeyboardUtils.hideKeyboard(activity)
            }
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            false
        }
    }

    fun showHistory(keywords: List<String>) {
        mAdapter.updateKeywords(keywords)
        // The clear button shows only from three keywords on; with two it is INVISIBLE and still
        // takes its space.
        mCleanTv.visibility = if (keywords.size > 2) View.VISIBLE else View.INVISIBLE
        // The title shows once there is at least one keyword.
        mHistoryTv.visibility = if (keywords.size < 1) View.INVISIBLE else View.VISIBLE
        mLine.visibility = mHistoryTv.visibility
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the bus would keep a reference to this fragment and call showHistory after
        // its view is gone.
        EventBus.getDefault().unregister(this)
        clearCachedViews()
    }

    var cachedViews: HashMap<Int, View>? = null
}
