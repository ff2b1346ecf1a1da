/*
 * Builds the hashtag page from its layout, the HashTagPresenters tree for the header, and one tab.
 * That tab, titled with the upper-cased "newest" string, hosts HashTagFeedFragment.
 */
package hashtag.page

import app.common.ui.ResourceUtils
import app.tab.pager2.TabItem
import app.tag.TagPageItem
import app.tag.page.TagBaseFragment
import app.tag.page.presenter.TagPagePresenter
import hashtag.feed.HashTagFeedFragment
import hashtag.presenter.HashTagPresenters
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.tag.R

public class HashTagFragment : TagBaseFragment<HashTagIntentParams>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_hash_tag
    }

    override fun createPresenter(): TagPagePresenter<HashTagIntentParams> {
        return HashTagPresenters()
    }

    override fun getTabs(): List<TabItem<*>> {
        val tabinfos = ArrayList<TabItem<*>>()

        // Upper case in the default locale, so the tab title follows locale case rules.
        val newest = ResourceUtils.getString(R.string.`newest`).uppercase(java.util.Locale.getDefault())
        val newestTab = TagBaseFragment.createTabInfo("normal", newest)

        // The feed fragment gets this fragment's own arguments.
        tabinfos.add(TagPageItem<HashTagFeedFragment>(newestTab, HashTagFeedFragment::class.java, arguments));
        return tabinfos
    }
}
