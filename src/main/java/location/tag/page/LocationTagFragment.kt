/*
 * Hosts the location tag page. It takes its header presenters from LocationTagPresenterSet and has
 * a single tab, labelled with the uppercased newest string, that shows LocationTagFeedFragment.
 */
package location.tag.page

import app.common.ui.ResourceUtils
import app.tag.TagPageItem
import app.tag.page.TagBaseFragment
import app.tab.pager2.TabItem
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams
import com.dalrario.kwik.tag.R
import location.tag.feed.LocationTagFeedFragment
import location.tag.presenter.LocationTagPresenterSet

class LocationTagFragment : TagBaseFragment<LocationTagIntentParams>() {

    override fun createPresenter() = LocationTagPresenterSet()

    override fun getLayoutId() = R.layout.fragment_location_tag

    override fun getTabs() = ArrayList<TabItem<*>>().apply {
        // The fragment's own arguments go to the tab item together with the feed fragment class.
        add(TagPageItem(createTabInfo("normal", ResourceUtils.getString(R.string.newest).uppercase()), LocationTagFeedFragment::class.java, arguments))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
