package app.search.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.music.ui.BaseMusicListFragment
import app.music.ui.MusicAdapter
import app.player.core.MusicPlayer
import app.realtimelog.cache.JsonParams
import app.realtimelog.cache.PageStack

/**
 * Needs the keyword argument, so create it through newInstance.
 */
class SearchResultMusicFragment : BaseMusicListFragment() {
    private lateinit var keyword: String
    private var logged: Boolean = false

    /**
     * Each time the page becomes visible, it is pushed with the keyword and the current result
     * count, replacing this fragment's own earlier entry when that is still on top.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean, isFromResume: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isFromResume)
        if (isVisibleToUser) {
            if (logged && PageStack.peekPage().first == "MUSIC_SEARCH_RESULT") {
                PageStack.popPage()
            }
            PageStack.pushPage("MUSIC_SEARCH_RESULT", getPlayerHelper())
            logged = true
        }
    }

    override fun createAdapter(): MusicAdapter {
        return MusicAdapter()
    }

    override fun createPresenter(): MusicSearchDataSource {
        return MusicSearchDataSource(keyword)
    }

    override fun getPlayerHelper(): JsonParams {
        val builder = JsonParams.newBuilder()
        builder.put("search_content", keyword)
        val items = getMusicList()
        builder.put("search_result_cnt", items?.size.toString())
        return builder.build()
    }

    /**
     * keyword is lateinit and is read by getPlayerHelper and createPresenter, so it is set before the
     * base view is created. A missing arguments Bundle or keyword throws NullPointerException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        if (arguments != null) {
            val string = arguments.getString("bundle_search_keyword")
            if (string != null) {
                keyword = string
                return super.onCreateView(inflater, container, savedInstanceState)
            }
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    /**
     * Pops only when this fragment pushed its page and that page is still on top, so another
     * screen's entry is left alone. The player is reset whether or not anything was logged.
     */
    override fun onDestroy() {
        if (logged) {
            if (PageStack.peekPage().first == "MUSIC_SEARCH_RESULT") {
                PageStack.popPage()
            }
        }
        MusicPlayer.getInstance().resetPlayer()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(keyword: String): SearchResultMusicFragment {
            return SearchResultMusicFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_search_keyword", keyword)
                }
            }
        }
    }

}
