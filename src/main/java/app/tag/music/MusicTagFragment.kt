/*
 * Sets up the music tag page. It uses the fragment_music_tag layout, a MusicTagPresenterGroup for
 * the header, and a single uppercase "newest" tab. That tab's list is a MusicTagListFragment.
 */
package app.tag.music

import app.tab.pager2.TabItem
import app.tag.TagPageItem
import app.tag.music.list.MusicTagListFragment
import app.tag.music.presenter.MusicTagPresenterGroup
import app.tag.page.TagBaseFragment
import app.tag.page.presenter.TagPagePresenter
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.tag.R
import app.common.ui.ResourceUtils

class MusicTagFragment : TagBaseFragment<MusicTagIntentParams>() {

    override fun getTabs(): List<TabItem<*>> {
        val tabs = ArrayList<TabItem<*>>()
        val newest = createTab("normal", ResourceUtils.getString(R.string.newest).uppercase())
        // Passes this fragment's own arguments to the tab, so the list gets the same music tag
        // intent parameters.
        val pageItem = TagPageItem(newest, MusicTagListFragment::class.java, arguments)
        tabs.add(pageItem)
        return tabs
    }

    override fun getLayoutId(): Int = R.layout.fragment_music_tag

    override fun createPresenter(): TagPagePresenter<MusicTagIntentParams> = MusicTagPresenterGroup()

    companion object {
        @JvmStatic
        fun createTab(type: String, titleText: String): PagerSlidingTabStrip.Tab {
            return TagBaseFragment.createTabInfo(type, titleText)
        }

    }
}
