/*
 * Shows emojis in a seven-column grid on top of the RefreshRecyclerFragment template, with
 * pull-to-refresh and load-more turned off. The fragment supplies the layout, EmojiListLoader as
 * the data source, EmojiItemAdapter for the cells, and a dark-themed tips presenter for the empty
 * and failed states. The "image_index" argument is stored in the adapter state under key 0. When
 * the view is destroyed, the cache map is emptied.
 */
package emoji.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import emoji.list.item.EmojiItemAdapter
import emoji.response.EmojiListResponse
import app.fragment.TipsPresenter
import ui.refresh.RefreshRecyclerFragment
import ui.recycler.tips.TipsCallback
import com.dalrario.kwik.sticker.R

class EmojiListFragment : RefreshRecyclerFragment<EmojiListResponse.Emoji>() {
    /**
     * This map is only emptied, never dropped, by clearCache. It stays null unless something
     * outside this class assigns it.
     */
    var cache: HashMap<*, *>? = null
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.emoji_list_layout, container, false)
    }

    override fun createPresenter(): EmojiListLoader {
        return EmojiListLoader()
    }

    override fun createAdapter(): EmojiItemAdapter {
        val adapter = EmojiItemAdapter()
        // If there are no arguments, null is stored. If the "image_index" key is missing,
        // Bundle.getInt falls back to 0.
        adapter.setState(0, getArguments()?.getInt("image_index"))
        return adapter
    }

    override fun createLayoutManager(): GridLayoutManager {
        // Seven columns, so each page of 98 emojis fills exactly 14 rows.
        return GridLayoutManager(getActivity(), 7)
    }

    override fun createTipsPresenter(): TipsCallback {
        // Customizes the shared tips views: the empty view's title shows the no_results text, and
        // the failed view hides its icon. Both overrides null-check because a layout may lack that
        // view.
        val tipsPresenter: TipsPresenter = object : TipsPresenter(this) {
            override fun onEmptyViewCreated(view: View?) {
                super.onEmptyViewCreated(view)
                if (view != null) {
                    val textView = view.findViewById<TextView?>(R.id.title)
                    if (textView != null) {
                        textView.setText(R.string.no_results)
                    }
                }
            }

            override fun onFailedViewCreated(view: View?) {
                super.onFailedViewCreated(view)
                if (view != null) {
                    val imageView = view.findViewById<View?>(R.id.icon)
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE)
                    }
                }
            }
        }
        tipsPresenter.setDarkTheme()
        return tipsPresenter
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    /**
     * The cache is emptied only after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
